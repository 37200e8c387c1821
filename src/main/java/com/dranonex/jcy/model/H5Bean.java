/*
 * Message an H5 page sends to the app as JSON: page title and url, an action, contact details, and
 * two flags.
 */
package com.dranonex.jcy.model;

/**
 * H5 页面通过 console 消息传给 App 的 JSON
 */
public class H5Bean {
    private String title;
    private String url;
    private String action;
    private String name;
    private String openID;
    private String phone;
    /**
     * Both booleans read false when never filled in.
     */
    private boolean isHome;
    private boolean loaded;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getOpenID() {
        return openID;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * The getter for isHome is named isIsHome.
     */
    public boolean isIsHome() {
        return isHome;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
