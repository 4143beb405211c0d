/*
 * Holds the stumsg answer as one info object that pairs a student object (stuname, stunoo) with a
 * list of family numbers. There is no status field; every value is a string.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to stumsg: the student and the family numbers (qqtel), each with its relation word.
 */
public class StudentsBean {

    /**
     * Null until set; student and qqtel sit one level below it, so both levels need null checks.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private StudentBean student;
        /**
         * One QqtelBean per number; the list stays null when never set, which differs from an
         * empty list.
         */
        private List<QqtelBean> qqtel;

        public StudentBean getStudent() {
            return student;
        }

        public void setStudent(StudentBean student) {
            this.student = student;
        }

        public List<QqtelBean> getQqtel() {
            return qqtel;
        }

        public void setQqtel(List<QqtelBean> qqtel) {
            this.qqtel = qqtel;
        }

        public static class StudentBean {

            private String stuname;
            /**
             * stunoo is a string, so leading zeros survive as given.
             */
            private String stunoo;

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
        }

        public static class QqtelBean {

            /**
             * name_type holds the relation word for the tel beside it.
             */
            private String name_type;
            private String tel;

            public String getName_type() {
                return name_type;
            }

            public void setName_type(String name_type) {
                this.name_type = name_type;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
