/*
 * Test-drive record reply with one page of entries under data.items. Each entry holds the customer
 * name and phone, car model, drive time, and a feedback flag, all as strings. Like the other list
 * beans, ItemsBean sits beside DataBean rather than inside it.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 试驾记录（分页，每页 10 条）
 */
public class GetDriveListBean {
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
        /**
         * All fields are strings, including id and drivetime, so any numeric or date handling
         * happens outside this class.
         */
        private String id;
        private String custname;
        private String phone;
        private String carmodel;
        private String drivetime;
        /** "1" 客户已填写反馈问卷 */
        private String feedback;

        public String getId() {
            return id;
        }

        public String getCustname() {
            return custname;
        }

        public String getPhone() {
            return phone;
        }

        public String getCarmodel() {
            return carmodel;
        }

        public String getDrivetime() {
            return drivetime;
        }

        /**
         * Returns the raw text; compare with "1" using equals, not ==.
         */
        public String getFeedback() {
            return feedback;
        }
    }
}
