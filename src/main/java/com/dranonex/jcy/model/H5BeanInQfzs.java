/*
 * A mutable holder for an action string and a phone value, with plain getters and setters and only
 * the implicit no-argument constructor.
 */
package com.dranonex.jcy.model;

/**
 * H5向本地发送数据bean类
 */

public class H5BeanInQfzs {
    private String action;
    /**
     * Because phone is typed Object, callers must check its runtime type before using it.
     */
    private Object phone;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public Object getPhone() {
        return phone;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }
}
