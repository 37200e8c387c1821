/*
 * Reply describing one dealer and its stores. data holds a single AgencyBean with the dealer's id,
 * name, contact user, phone and address, plus a list of StoreBean entries. Each store carries its
 * id, name, address, phone, an enabled flag as text, and a market flag as an int. Both nested
 * types sit directly in the outer class.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 经销商信息及其门店列表
 */
public class GetStoreInfoBean {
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
        private AgencyBean agency;
        private List<StoreBean> store;

        public AgencyBean getAgency() {
            return agency;
        }

        public List<StoreBean> getStore() {
            return store;
        }
    }

    /**
     * The dealer record; only one is returned per reply, unlike the store list.
     */
    public static class AgencyBean {
        private String agencyid;
        private String agencyname;
        private String username;
        private String phone;
        private String address;

        public String getAgencyid() {
            return agencyid;
        }

        public String getAgencyname() {
            return agencyname;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One store of the dealer; state and ismarket use different types, text and int.
     */
    public static class StoreBean {
        private String storeid;
        private String storename;
        private String address;
        private String tel;
        /** "1" 启用，"0" 禁用 */
        private String state;
        /** 0 普通门店，其他为卖场 */
        private int ismarket;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getAddress() {
            return address;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Returns the raw text; compare with "1" or "0" using equals, not ==.
         */
        public String getState() {
            return state;
        }

        /**
         * A value never filled in reads 0, which counts as an ordinary store.
         */
        public int getIsmarket() {
            return ismarket;
        }
    }
}
