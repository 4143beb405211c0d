/*
 * Entries here carry no id, unlike GorLeaveBean, only the student's name, the start and end times,
 * and a type string.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to qingjiaysh: the class's handled leave requests. type "1" is approved, "2" refused.
 */
public class GorLeaveBean2 {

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

    public static class InfoBean {

        /**
         * Without an id field, an entry from this bean cannot be addressed by id.
         */
        private String stuname;
        private String begin_time;
        private String stop_time;
        /**
         * Held as a string, so callers compare it against text values rather than ints.
         */
        private String type;

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
