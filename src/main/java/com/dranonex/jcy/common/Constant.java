package com.dranonex.jcy.common;

/**
 * 全局常量
 */
public class Constant {
    /** 是否输出日志 */
    public static boolean IS_DEBUG = true;
}
