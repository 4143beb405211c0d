/*
 * Holds the forgetpwd answer: a numeric status, an info message, and an error object whose four
 * lists each carry the messages for one field.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to forgetpwd. Status is a number; info is the success message, error holds the
 * messages per field on failure.
 */
public class RegissBean {

    /**
     * An int, so a missing status reads as 0.
     */
    private int status;
    private String info;
    /**
     * Null when never set; check it before reading the list for any field.
     */
    private ErrorBean error;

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

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class ErrorBean {

        /**
         * Each of the four lists stays null when never set, so read each one with its own null
         * check; a field may carry more than one message.
         */
        private List<String> password;
        private List<String> password_confirmation;
        private List<String> tel;
        /**
         * yzm keeps the answer's own key name as written.
         */
        private List<String> yzm;

        public List<String> getPassword() {
            return password;
        }

        public void setPassword(List<String> password) {
            this.password = password;
        }

        public List<String> getPassword_confirmation() {
            return password_confirmation;
        }

        public void setPassword_confirmation(List<String> password_confirmation) {
            this.password_confirmation = password_confirmation;
        }

        public List<String> getTel() {
            return tel;
        }

        public void setTel(List<String> tel) {
            this.tel = tel;
        }

        public List<String> getYzm() {
            return yzm;
        }

        public void setYzm(List<String> yzm) {
            this.yzm = yzm;
        }
    }
}
