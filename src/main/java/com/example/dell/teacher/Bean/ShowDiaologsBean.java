package com.example.dell.teacher.Bean;

/**
 * Answer to qingjiacz. Status is a number: above 0 msg says why it failed, otherwise info
 * is "success".
 */
public class ShowDiaologsBean {

    private int status;
    private String msg;
    private String info;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
