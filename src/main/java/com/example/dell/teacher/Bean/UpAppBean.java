/*
 * Holds the upgrade answer as a numeric status and one info object with an int version and the
 * bburl string.
 */
package com.example.dell.teacher.Bean;

/**
 * Answer to upgrade: the current version number and the URL of its file (bburl).
 */
public class UpAppBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * An int, so a missing version reads as 0, lower than any positive version number.
         */
        private int version;
        /**
         * Kept as a plain string; nothing here checks that it is a valid URL.
         */
        private String bburl;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getBburl() {
            return bburl;
        }

        public void setBburl(String bburl) {
            this.bburl = bburl;
        }
    }
}
