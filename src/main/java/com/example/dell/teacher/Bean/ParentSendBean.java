/*
 * Holds the outbox answer as a numeric status, a reason text and a list of sent-message entries
 * with id, title and created_at, all strings.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to outbox: the teacher's sent messages. Status is a number; above 0 msg says why.
 */
public class ParentSendBean {

    /**
     * An int, so a missing status reads as 0 and passes as not above 0.
     */
    private int status;
    private String msg;
    /**
     * Stays null when never set; the getter hands back the stored list itself.
     */
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Unlike the entries in ParentBean, these have no sender field.
         */
        private String id;
        private String title;
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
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
