/*
 * Adviser list reply for one store: each entry pairs a server id with a display name.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 门店的销售顾问列表
 */
public class GetServerBean {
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
        /**
         * Both id and name are strings; the id, not the name, identifies the adviser.
         */
        private String serverid;
        private String servername;

        public String getServerid() {
            return serverid;
        }

        public String getServername() {
            return servername;
        }
    }
}
