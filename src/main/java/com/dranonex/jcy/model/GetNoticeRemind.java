/*
 * Unread notice count reply whose data is a plain int rather than an object.
 */
package com.dranonex.jcy.model;

/**
 * 未读通知数
 */
public class GetNoticeRemind {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
