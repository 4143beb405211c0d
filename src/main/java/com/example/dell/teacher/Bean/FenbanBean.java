package com.example.dell.teacher.Bean;

/**
 * Answer to fenban: status "1099" means the student was moved, msg says so.
 */
public class FenbanBean {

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
