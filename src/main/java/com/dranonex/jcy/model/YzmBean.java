/*
 * Verification code request reply; data is an untyped Object, so usually only code and msg are
 * read.
 */
package com.dranonex.jcy.model;

/**
 * 获取验证码的返回
 */
public class YzmBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
