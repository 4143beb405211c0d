/*
 * Gson fills a string status and a list of leave requests. Each request has an int id, the
 * student's name, and three time strings for creation, start and end.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to qingjiadsh: the class's pending leave requests.
 */
public class GorLeaveBean {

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
         * The only numeric field, and the one that tells one request apart from another in the
         * list.
         */
        private int id;
        private String stuname;
        private String created_at;
        /**
         * begin_time and stop_time are plain strings, so nothing here checks that the start comes
         * before the end.
         */
        private String begin_time;
        private String stop_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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
    }
}
