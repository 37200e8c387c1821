/*
 * Login reply carrying the signed-in user's profile under data. The profile holds account ids and
 * names, role and act, the dealer and store ids, store name, phone, card name and number, and
 * avatar path. Every field of DataBean is a String, including the ids, so they are compared as
 * text. getData returns null when the reply has no data object, so callers should check code
 * first.
 */
package com.dranonex.jcy.model;

/**
 * 登录返回：{"code":0,"msg":"...","data":{用户资料}}
 */
public class LoginBean {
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
     * Profile of the logged-in user; no setters, so its values are read-only once filled.
     */
    public static class DataBean {
        private String uid;
        private String loginname;
        private String username;
        private String role;
        private String act;
        private String agencyid;
        private String storeid;
        private String storename;
        private String phone;
        private String cardname;
        private String cardno;
        private String headimg;

        public String getUid() {
            return uid;
        }

        public String getLoginname() {
            return loginname;
        }

        public String getUsername() {
            return username;
        }

        public String getRole() {
            return role;
        }

        public String getAct() {
            return act;
        }

        public String getAgencyid() {
            return agencyid;
        }

        public String getStoreid() {
            return storeid;
        }

        public String getStorename() {
            return storename;
        }

        public String getPhone() {
            return phone;
        }

        public String getCardname() {
            return cardname;
        }

        public String getCardno() {
            return cardno;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
