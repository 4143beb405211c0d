/*
 * Holds the getuser answer as string status and msg plus one info object with the teacher's id,
 * name, tel and the current school and class.
 */
package com.example.dell.teacher.Bean;

/**
 * Answer to getuser: the logged-in teacher and the current class. An unbound teacher has
 * class_id 0 and an empty school_id.
 */
public class TeacherDeat {

    private String status;
    private String msg;
    /**
     * Null until set; callers must check it before reading the bound school or class.
     */
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * An int, so an absent user_id reads as 0.
         */
        private int user_id;
        private String name;
        private String tel;
        /**
         * A string; an unbound teacher shows an empty string here, which differs from null, the
         * value when the key was never set.
         */
        private String school_id;
        private String school_name;
        /**
         * An int defaulting to 0, so a missing class_id reads the same as an unbound teacher; test
         * for 0, not for null.
         */
        private int class_id;
        /**
         * class_name pairs with class_id, but nothing here keeps the two in step.
         */
        private String class_name;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }
}
