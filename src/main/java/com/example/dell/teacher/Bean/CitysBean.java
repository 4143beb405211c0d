/*
 * Gson fills this by matching JSON keys to field names. A key missing from the reply leaves its
 * field at the default: 0 for the int status, null for info.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to getcity: the cities with their names and codes.
 */
public class CitysBean {

    private int status;
    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
