/*
 * Dealer-admin application list reply, with the entries under data.items. Each ItemsBean holds the
 * applicant's id, dealer name, account, name, phone, an authorization state, and valid, all as
 * strings. CustomDialog3Btn reads the dealer name, account, name and phone from this type.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 经销商管理员申请列表（type 0 待授权，1 已授权）
 */
public class SelectAgencyBean {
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
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }
    }

    public static class ItemsBean {
        private String tid;
        private String agencyname;
        private String userid;
        private String truename;
        private String tel;
        /** "0" 未授权；"2" 曾被拒绝 */
        private String state;
        /**
         * Stored as text like every other field here.
         */
        private String valid;

        public String getTid() {
            return tid;
        }

        public String getAgencyname() {
            return agencyname;
        }

        public String getUserid() {
            return userid;
        }

        public String getTruename() {
            return truename;
        }

        public String getTel() {
            return tel;
        }

        /**
         * Returns the raw text; compare with "0" or "2" using equals, not ==.
         */
        public String getState() {
            return state;
        }

        public String getValid() {
            return valid;
        }
    }
}
