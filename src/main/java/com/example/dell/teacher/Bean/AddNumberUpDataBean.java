package com.example.dell.teacher.Bean;

/**
 * Answer to addtel: only the status string is read ("1075" means added).
 */
public class AddNumberUpDataBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
