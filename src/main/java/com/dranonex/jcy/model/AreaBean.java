/*
 * Region list reply: code, msg, and data as a plain list of region name strings.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 战区（大区）列表
 */
public class AreaBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
