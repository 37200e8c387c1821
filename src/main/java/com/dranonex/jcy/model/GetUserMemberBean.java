/*
 * Staff list reply: each DataBean is one employee with id, name, phone, act, a numeric state, and
 * store ids and names. state decides whether the person is pending, active or gone, and store and
 * storename may each hold several comma-separated values.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 员工列表：tid、姓名、电话、岗位、状态（1、2 待激活，3 在职，其他已离职）、所属门店 id 和名称（逗号分隔）
 */
public class GetUserMemberBean {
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
        private String tid;
        private String truename;
        private String tel;
        private String act;
        /**
         * An int, so a missing value reads 0, which falls into the left-the-company case.
         */
        private int state;
        /**
         * May hold several ids; split on commas to get each store.
         */
        private String store;
        private String storename;

        public String getTid() {
            return tid;
        }

        public String getTruename() {
            return truename;
        }

        public String getTel() {
            return tel;
        }

        public String getAct() {
            return act;
        }

        public int getState() {
            return state;
        }

        public String getStore() {
            return store;
        }

        public String getStorename() {
            return storename;
        }
    }
}
