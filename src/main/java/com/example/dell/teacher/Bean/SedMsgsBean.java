/*
 * Holds the updatetel answer as a string status, an error object with tel and yzm message lists,
 * and an info text.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to updatetel. Status "0" carries field errors in error; any other status carries
 * the outcome message in info.
 */
public class SedMsgsBean {

    /**
     * Status is text, so compare it against "0" as a string.
     */
    private String status;
    /**
     * Null when never set; its tel and yzm lists can each be null too, so check both levels.
     */
    private ErrorBean error;
    private String info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public static class ErrorBean {

        /**
         * Each list may hold several messages for its field.
         */
        private List<String> tel;
        private List<String> yzm;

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
