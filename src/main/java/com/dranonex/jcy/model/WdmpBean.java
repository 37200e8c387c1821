/*
 * My business card reply: name, phone, work years, service count, intro, photo and QR code, all as
 * strings under data.
 */
package com.dranonex.jcy.model;

/**
 * 我的名片
 */
public class WdmpBean {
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
        private String name;
        private String phone;
        private String workage;
        /**
         * A count stored as text, so it must be parsed before use as a number.
         */
        private String servernum;
        private String intro;
        private String photo;
        private String qrcode;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getWorkage() {
            return workage;
        }

        public String getServernum() {
            return servernum;
        }

        public String getIntro() {
            return intro;
        }

        public String getPhoto() {
            return photo;
        }

        public String getQrcode() {
            return qrcode;
        }
    }
}
