/*
 * Holds the qingjiaxq answer as a string status and one info object with the student's name,
 * ctime, begin_time, stop_time and reason, all strings.
 */
package com.example.dell.teacher.Bean;

/**
 * Answer to qingjiaxq: one leave request in detail.
 */
public class ShowDiaologBean {

    private String status;
    /**
     * Null until set; this is a single object, not a list, since the answer is one request.
     */
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String stu_name;
        /**
         * ctime, begin_time and stop_time are plain strings; nothing here parses them or checks
         * that begin_time comes before stop_time.
         */
        private String ctime;
        private String begin_time;
        private String stop_time;
        /**
         * reason is free text kept as given.
         */
        private String reason;

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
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

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
