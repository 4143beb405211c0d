package com.example.dell.teacher.Bean;

/**
 * Answer to getimtoken as the start screen reads it: the chat token at the top level.
 */
public class IMBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
