/*
 * Gson maps each info entry to a numeric class_id and a display name; absent keys leave 0 and
 * null.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to getclass as the students tab reads it, when moving a student to another class.
 */
public class Class1Bean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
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
         * The id is held as an int, while the name is only text for display.
         */
        private int class_id;
        private String name;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
