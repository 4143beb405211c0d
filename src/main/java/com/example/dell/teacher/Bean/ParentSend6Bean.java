/*
 * Models the safecardhz answer in three levels: the outer status and msg strings, an info object,
 * and inside it the totals object and the per-student list. Nothing is computed here; every number
 * and text is stored as the setters receive it.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to safecardhz: a day's swipe totals (tongji) and each student with the swipe time
 * (allstu).
 */
public class ParentSend6Bean {

    private String status;
    private String msg;
    /**
     * Null until set; reaching tongji or allstu goes through getInfo() first, so both levels need
     * a null check.
     */
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private TongjiBean tongji;
        /**
         * One entry per student; the list stays null when never set, which differs from an empty
         * list.
         */
        private List<AllstuBean> allstu;

        public TongjiBean getTongji() {
            return tongji;
        }

        public void setTongji(TongjiBean tongji) {
            this.tongji = tongji;
        }

        public List<AllstuBean> getAllstu() {
            return allstu;
        }

        public void setAllstu(List<AllstuBean> allstu) {
            this.allstu = allstu;
        }

        public static class TongjiBean {

            /**
             * The three counts are ints, so an absent count reads as 0; the class does not check
             * that dkrs and wdkrs add up to total.
             */
            private int total;
            private int dkrs;
            private int wdkrs;
            /**
             * daoxiaolv is text, not a number, so it is kept as given and not derived from the
             * counts above.
             */
            private String daoxiaolv;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getDkrs() {
                return dkrs;
            }

            public void setDkrs(int dkrs) {
                this.dkrs = dkrs;
            }

            public int getWdkrs() {
                return wdkrs;
            }

            public void setWdkrs(int wdkrs) {
                this.wdkrs = wdkrs;
            }

            public String getDaoxiaolv() {
                return daoxiaolv;
            }

            public void setDaoxiaolv(String daoxiaolv) {
                this.daoxiaolv = daoxiaolv;
            }
        }

        public static class AllstuBean {

            private String stuname;
            /**
             * dktime is a plain string; no date parsing happens here.
             */
            private String dktime;

            public String getStuname() {
                return stuname;
            }

            public void setStuname(String stuname) {
                this.stuname = stuname;
            }

            public String getDktime() {
                return dktime;
            }

            public void setDktime(String dktime) {
                this.dktime = dktime;
            }
        }
    }
}
