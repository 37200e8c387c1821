package com.dranonex.jcy.common;

/**
 * 消息（微信会话）接口地址和相关的存储键
 */
public class GlobalContant {
    /** 消息接口的根地址 */
    public static String URL = "http://app.example/api/";
    /** 会话列表：{username, toid, page[, count]} -> {errcode, msg, list} */
    public static String GETUSERLIST = "GetUserList";
    /** 一位客户的服务消息：{username, toid, userid} -> {errcode, msg, list} */
    public static String GETSERVICELIST = "GetServiceList";
    /** 用户头像地址的存储键（登录时保存） */
    public static String HEADIMG = "headimg";
}
