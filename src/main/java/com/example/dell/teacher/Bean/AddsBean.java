package com.example.dell.teacher.Bean;

/**
 * Answer to updatepwd, upname and suggest: the status string, and msg for the last two.
 */
public class AddsBean {

    private String status;
    private String msg;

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
}
