/*
 * Describes the staff directory reply, a code and msg envelope whose data object wraps the entries
 * under items. Each ItemsBean is one employee: name, act, phone, user id, dealer name, and store
 * id and store name, all as strings. ItemsBean is nested directly in the outer class, beside
 * DataBean rather than inside it.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 员工通讯录
 */
public class GetAddressBookBean {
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

    /**
     * Adds one level between data and the list, so entries are reached as getData().getItems();
     * either step can return null when absent.
     */
    public static class DataBean {
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class ItemsBean {
        private String truename;
        private String act;
        private String tel;
        private String userid;
        private String agencyname;
        /**
         * store is the id form and storename the display form of the same store data.
         */
        private String store;
        private String storename;

        public String getTruename() {
            return truename;
        }

        public String getAct() {
            return act;
        }

        public String getTel() {
            return tel;
        }

        public String getUserid() {
            return userid;
        }

        public String getAgencyname() {
            return agencyname;
        }

        public String getStore() {
            return store;
        }

        public String getStorename() {
            return storename;
        }
    }
}
