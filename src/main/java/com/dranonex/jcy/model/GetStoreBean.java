/*
 * Dealer store list reply: each entry is a store id and store name, both strings.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 经销商的门店列表
 */
public class GetStoreBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String storeid;
        private String storename;

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }
    }
}
