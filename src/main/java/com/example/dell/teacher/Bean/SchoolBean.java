/*
 * Holds the getschool answer as just a list of schools, each a school_id and school_name string
 * pair; there is no status field.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to getschool: the schools of the picked city.
 */
public class SchoolBean {

    /**
     * Null when never set; getInfo() returns the stored list itself.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * school_id is a string here, as in TeacherDeat and QieclassBean.
         */
        private String school_id;
        private String school_name;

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
    }
}
