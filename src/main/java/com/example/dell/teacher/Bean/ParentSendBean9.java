/*
 * Holds the monthsafa answer as a string status and a list of students, each with stunoo and
 * stuname strings.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to monthsafa: the class's students for the week and month lists.
 */
public class ParentSendBean9 {

    private String status;
    /**
     * Null when never set; getInfo() returns the stored list, not a copy.
     */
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

    public static class InfoBean {

        /**
         * stunoo is kept as a string, so leading zeros or non-digits survive as given.
         */
        private String stunoo;
        private String stuname;

        public String getStunoo() {
            return stunoo;
        }

        public void setStunoo(String stunoo) {
            this.stunoo = stunoo;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }
    }
}
