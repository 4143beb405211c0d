/*
 * Mirrors the nested JSON of the home reply: a string status and one info object. info groups a
 * list of banner URL strings, one notice and one news item (each an int id and a title), and a
 * list of column entries. Gson fills the nested static classes by field name. A missing object,
 * such as no gonggao, leaves that field null, so reading its title needs a null check.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to index: banner image URLs, the latest notice (gonggao) and news (dongtai), and the
 * school's columns.
 */
public class HomePageBean {

    private String status;
    private InfoBean info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * A single object, not a list as in the other replies, so getInfo() returns one InfoBean.
     */
    public static class InfoBean {

        /**
         * Each element is a bare URL string; the list keeps the order of the JSON array.
         */
        private List<String> banner;
        private GonggaoBean gonggao;
        private DongtaiBean dongtai;
        private List<ColumnBean> column;

        public List<String> getBanner() {
            return banner;
        }

        public void setBanner(List<String> banner) {
            this.banner = banner;
        }

        public GonggaoBean getGonggao() {
            return gonggao;
        }

        public void setGonggao(GonggaoBean gonggao) {
            this.gonggao = gonggao;
        }

        public DongtaiBean getDongtai() {
            return dongtai;
        }

        public void setDongtai(DongtaiBean dongtai) {
            this.dongtai = dongtai;
        }

        public List<ColumnBean> getColumn() {
            return column;
        }

        public void setColumn(List<ColumnBean> column) {
            this.column = column;
        }

        /**
         * Has the same two fields as DongtaiBean, but Gson fills each type from its own key,
         * gonggao or dongtai.
         */
        public static class GonggaoBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class DongtaiBean {

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Each column carries both a title and a name, plus an introduction and an img string.
         * Gson fills the keys that are present and leaves the rest null, or 0 for id.
         */
        public static class ColumnBean {

            private int id;
            private String img;
            private String title;
            private String name;
            private String introduction;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }
        }
    }
}
