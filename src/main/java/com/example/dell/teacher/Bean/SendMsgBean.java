package com.example.dell.teacher.Bean;

/**
 * Answer to the SMS code request (duanxin). Status is a number; info is "success" when the
 * code was sent, msg explains a refusal.
 */
public class SendMsgBean {

    private int status;
    private String info;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
