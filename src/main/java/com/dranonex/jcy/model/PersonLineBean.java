/*
 * Reply listing store visitors waiting to be claimed, grouped by arrival day. Each item has an id,
 * a creation timestamp, its arrival day used as the group title, and a name. Unlike the other
 * beans, ItemsBean is nested inside DataBean.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 待认领的客流（到店访客），按到店日期 inday 分组
 */
public class PersonLineBean {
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

        /**
         * The only setter in this bean; it replaces the whole item list.
         */
        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Reached as PersonLineBean.DataBean.ItemsBean because it is nested inside DataBean.
         */
        public static class ItemsBean {
            private String id;
            /** yyyy-MM-dd HH:mm:ss */
            private String createddate;
            /** 到店日期，分组标题 */
            private String inday;
            private String name;

            public String getId() {
                return id;
            }

            public String getCreateddate() {
                return createddate;
            }

            public String getInday() {
                return inday;
            }

            public String getName() {
                return name;
            }
        }
    }
}
