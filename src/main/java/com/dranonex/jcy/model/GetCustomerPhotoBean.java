/*
 * Customer photo reply whose data is a list of photos, each with full-size and thumbnail paths and
 * a head-photo flag.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 客户照片：原图、缩略图（相对服务器根目录的路径）、是否头像（1 为头像）
 */
public class GetCustomerPhotoBean {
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
        private String photo;
        private String thumb;
        /**
         * 1 marks the head photo; every other value, including the default 0, means an ordinary
         * photo.
         */
        private int ishead;

        public String getPhoto() {
            return photo;
        }

        public String getThumb() {
            return thumb;
        }

        public int getIshead() {
            return ishead;
        }

        /**
         * ishead is the only field with a setter, so it alone can change after the object is
         * filled.
         */
        public void setIshead(int ishead) {
            this.ishead = ishead;
        }
    }
}
