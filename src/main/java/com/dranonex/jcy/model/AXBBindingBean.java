/*
 * Holds a privacy-number binding result: a numeric code and, under data, the middle number tel_x
 * to dial.
 */
package com.dranonex.jcy.model;

/**
 * 隐私号绑定结果：拨打的中间号 tel_x
 */
public class AXBBindingBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tel_x;

        public String getTel_x() {
            return tel_x;
        }
    }
}
