/*
 * Assignable position list reply: code, msg, and data as a list of position name strings.
 */
package com.dranonex.jcy.model;

import java.util.List;

/**
 * 可分配的岗位列表
 */
public class RoleBean {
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
