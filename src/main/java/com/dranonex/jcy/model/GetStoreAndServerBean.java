/*
 * Reply listing stores and advisers that can be notified. data carries two parallel lists: store
 * entries with a per-store adviser count, and user entries that name their store. Because users
 * come in store order, the counts split the flat user list into per-store runs.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 可通知的门店与顾问：门店（含顾问人数 mendianNum），顾问按门店顺序排列
 */
public class GetStoreAndServerBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreBean> store;
        private List<UserBean> user;

        public List<StoreBean> getStore() {
            return store;
        }

        public List<UserBean> getUser() {
            return user;
        }
    }

    public static class StoreBean {
        private String storeid;
        private String storename;
        /**
         * Adviser count as a string; with counts "2" and "3", users 0–1 belong to the first store
         * and users 2–4 to the second.
         */
        private String mendianNum;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getMendianNum() {
            return mendianNum;
        }
    }

    public static class UserBean {
        /**
         * Links each adviser back to a StoreBean by storeid.
         */
        private String storeid;
        private String serverid;
        private String servername;

        public String getStoreid() {
            return storeid;
        }

        public String getServerid() {
            return serverid;
        }

        public String getServername() {
            return servername;
        }
    }
}
