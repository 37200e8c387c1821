/*
 * One contact from the phone's address book: a name and a number, set only through the
 * constructor.
 */
package com.dranonex.jcy.model;

/**
 * 手机通讯录中的一个联系人
 */
public class PhoneInfoBean {
    private String name;
    private String number;

    /**
     * Both values are fixed here; there are no setters.
     */
    public PhoneInfoBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
