/*
 * Generic reply envelope with data left as an untyped Object, read when only code and msg matter.
 */
package com.dranonex.jcy.model;

/**
 * 接口通用返回：{"code":0,"msg":"...","data":...}
 */
public class ErrorBean {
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
