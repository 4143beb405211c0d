/*
 * Holds the notice answer as a string status and a list of entries, each with an int id, a title
 * and created_at.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to notice for school notices (type 1), newest first.
 */
public class TopSchoolBean {

    private String status;
    /**
     * Nothing here sorts the list, so its order is the order in which it was set.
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
         * An int, unlike the string ids of the message entries, so an absent id reads as 0.
         */
        private int id;
        private String title;
        private String created_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
