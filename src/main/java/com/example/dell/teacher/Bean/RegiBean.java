package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to register. On failure error holds the server's messages per field; only the tel
 * messages are shown.
 */
public class RegiBean {

    private String status;
    private ErrorBean error;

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

    public static class ErrorBean {

        private List<String> tel;

        public List<String> getTel() {
            return tel;
        }

        public void setTel(List<String> tel) {
            this.tel = tel;
        }
    }
}
