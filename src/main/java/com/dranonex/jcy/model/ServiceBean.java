/*
 * Service message thread for one customer, with its status in errcode and messages under list.
 * Each ListBean is one message: the sender's avatar, text pieces in ms, the message type mtype,
 * optional voice, video, image and location values, and the reply text and image.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 一位客户的服务消息：客户发来的（mtype 类型）及回复
 */
public class ServiceBean {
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
        private String headimgurl;
        /**
         * Several text parts of one message, kept as a list of strings.
         */
        private List<String> ms;
        /**
         * Type marker held as a string; it tells which of voice, video, imgurl or local applies.
         */
        private String mtype;
        private String voice;
        private String video;
        private String imgurl;
        private String local;
        /**
         * The reply to the customer's message, stored beside it in the same item.
         */
        private String response;
        private String responeImg;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public List<String> getMs() {
            return ms;
        }

        public String getMtype() {
            return mtype;
        }

        public String getVoice() {
            return voice;
        }

        public String getVideo() {
            return video;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getLocal() {
            return local;
        }

        public String getResponse() {
            return response;
        }

        public String getResponeImg() {
            return responeImg;
        }
    }
}
