/*
 * Holds the safacont answer as a string status and a list of records, each with stu_name, time and
 * info strings.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to safacont: one student's swipe records of the last 7 or 30 days.
 */
public class ParentSend9Bean {

    private String status;
    /**
     * Null when never set; getInfo() returns the stored list itself.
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
         * Each record repeats the student's name; time and info are plain strings with no parsing
         * here.
         */
        private String stu_name;
        private String time;
        /**
         * This info is a string inside each record, not the outer info list of the answer.
         */
        private String info;

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
