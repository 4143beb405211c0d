/*
 * Models a response of a status plus an info object holding a single tj object. That tj object
 * carries an overall total and four category totals. The totals are all strings, so a caller must
 * parse them before doing arithmetic, and any total never set stays null.
 */
package com.example.dell.teacher.Bean;

public class TotalclassstuBean {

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
     * Wraps only the tj object, so a caller reaches the totals through getInfo().getTj(), and
     * either step may be null if it was never set.
     */
    public static class InfoBean {

        private TjBean tj;

        public TjBean getTj() {
            return tj;
        }

        public void setTj(TjBean tj) {
            this.tj = tj;
        }

        /**
         * All five totals are String, not numbers. For example, "12" must be parsed before it can
         * be added to total_qq.
         */
        public static class TjBean {

            /**
             * The suffixes qq, ck, jx and pa are the same ones used by the per-student flags in
             * HomePagessBean.
             */
            private String total;
            private String total_qq;
            private String total_ck;
            private String total_jx;
            private String total_pa;

            public String getTotal_qq() {
                return total_qq;
            }

            public void setTotal_qq(String total_qq) {
                this.total_qq = total_qq;
            }

            public String getTotal_ck() {
                return total_ck;
            }

            public void setTotal_ck(String total_ck) {
                this.total_ck = total_ck;
            }

            public String getTotal_jx() {
                return total_jx;
            }

            public void setTotal_jx(String total_jx) {
                this.total_jx = total_jx;
            }

            public String getTotal_pa() {
                return total_pa;
            }

            public void setTotal_pa(String total_pa) {
                this.total_pa = total_pa;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }
    }
}
