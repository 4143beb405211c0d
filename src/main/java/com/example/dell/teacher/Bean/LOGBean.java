/*
 * Holds the login answer as three strings with getters and setters; nothing here checks the status
 * or keeps access_token and msg apart.
 */
package com.example.dell.teacher.Bean;

/**
 * Answer to teaclogin: the access token on status "0", msg otherwise.
 */
public class LOGBean {

    private String status;
    /**
     * Stays null whenever the answer carries no access_token; the setter stores whatever it is
     * given.
     */
    private String access_token;
    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
