/*
 * Holds the teacparlist answer in nested levels: a string status, an info object, and in it the
 * group with its id and name plus the list of parents with userId, name and tel. Every value is a
 * string and none is checked or converted here.
 */
package com.example.dell.teacher.Bean;

import java.util.List;

/**
 * Answer to teacparlist: the class's chat group and its parents.
 */
public class PhoneListBean {

    private String status;
    /**
     * Null until set; group and painfo are reached through it, so each level needs a null check.
     */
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

    public static class InfoBean {

        private GroupBean group;
        /**
         * One PainfoBean per parent; stays null when never set, which differs from an empty list.
         */
        private List<PainfoBean> painfo;

        public GroupBean getGroup() {
            return group;
        }

        public void setGroup(GroupBean group) {
            this.group = group;
        }

        public List<PainfoBean> getPainfo() {
            return painfo;
        }

        public void setPainfo(List<PainfoBean> painfo) {
            this.painfo = painfo;
        }

        public static class GroupBean {

            /**
             * groupId and groupName are spelled in camelCase, unlike most fields of these answers.
             */
            private String groupId;
            private String groupName;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }
        }

        public static class PainfoBean {

            /**
             * userId is a string, not a number.
             */
            private String userId;
            private String name;
            private String tel;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
