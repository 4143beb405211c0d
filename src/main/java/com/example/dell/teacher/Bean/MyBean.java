/*
 * Wraps the boundclass answer in a single info object whose six fields are all strings, held
 * without checks or conversion.
 */
package com.example.dell.teacher.Bean;

/**
 * Answer to boundclass: the teacher's values after binding. last_sid and last_cid are the school
 * and class just bound.
 */
public class MyBean {

    /**
     * Null until set, so callers must check it before reading the bound values.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Every value, ids included, is kept as a String; last_sid and last_cid need parsing wherever
     * a number is needed, and an absent key leaves its field null.
     */
    public static class InfoBean {

        private String uid;
        private String name;
        private String tel;
        private String last_sid;
        /**
         * school_name sits beside last_sid but nothing ties the two together; each is stored as
         * given.
         */
        private String school_name;
        private String last_cid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getLast_sid() {
            return last_sid;
        }

        public void setLast_sid(String last_sid) {
            this.last_sid = last_sid;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getLast_cid() {
            return last_cid;
        }

        public void setLast_cid(String last_cid) {
            this.last_cid = last_cid;
        }
    }
}
