/*
 * Holds unread counts per conversation; unlike the int-code beans, its status is the String
 * errcode and the entries sit under list.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 各会话的未读数
 */
public class CountBean {
    private String errcode;
    private String msg;
    private List<ListBean> list;

    public String getErrcode() {
        return errcode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String userid;
        /**
         * The count is kept as text, not a number.
         */
        private String sl;

        public String getUserid() {
            return userid;
        }

        public String getSl() {
            return sl;
        }
    }
}
