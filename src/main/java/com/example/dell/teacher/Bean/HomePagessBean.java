/*
 * Holds a response with a status string and a list of student entries. StudentsAdapter reads each
 * entry's name, student number and four int flags, and picks one of two icons per flag by
 * comparing the flag's text with "0".
 */
package com.example.dell.teacher.Bean;

import java.util.List;

public class HomePagessBean {

    private String status;
    private List<InfoBean> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Each entry is one student row: a display name, a student number passed to click listeners,
     * and four flags.
     */
    public static class InfoBean {

        private String stuname;
        private String stunoo;
        /**
         * As ints, the flags hold 0 until set. A flag that is never set therefore shows the first
         * icon of its pair in StudentsAdapter.
         */
        private int is_qq;
        private int is_jx;
        private int is_ck;
        private int is_pa;

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getStunoo() {
            return stunoo;
        }

        public void setStunoo(String stunoo) {
            this.stunoo = stunoo;
        }

        public int getIs_qq() {
            return is_qq;
        }

        public void setIs_qq(int is_qq) {
            this.is_qq = is_qq;
        }

        public int getIs_jx() {
            return is_jx;
        }

        public void setIs_jx(int is_jx) {
            this.is_jx = is_jx;
        }

        public int getIs_ck() {
            return is_ck;
        }

        public void setIs_ck(int is_ck) {
            this.is_ck = is_ck;
        }

        public int getIs_pa() {
            return is_pa;
        }

        public void setIs_pa(int is_pa) {
            this.is_pa = is_pa;
        }
    }
}
