/*
 * Chat session list reply with its status in the String errcode and the entries under list. Each
 * ListBean is one customer session: customer name, nikeName, user id, avatar URL, last message,
 * and unread count sl.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 微信会话列表：客户名、昵称、客户 id、未读数 sl
 */
public class HomeBean {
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
        private String cname;
        private String nikeName;
        private String userid;
        private String headimgurl;
        private String lastmsg;
        /**
         * Unread count kept as a string.
         */
        private String sl;

        public String getCname() {
            return cname;
        }

        public String getNikeName() {
            return nikeName;
        }

        public String getUserid() {
            return userid;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getLastmsg() {
            return lastmsg;
        }

        public String getSl() {
            return sl;
        }

        /**
         * sl is the only mutable field, so an item's unread count can be changed in place.
         */
        public void setSl(String sl) {
            this.sl = sl;
        }
    }
}
