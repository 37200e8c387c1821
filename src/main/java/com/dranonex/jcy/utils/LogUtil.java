/*
 * Wraps android.util.Log so that every call is dropped unless Constant.IS_DEBUG is true. When the
 * flag is set, the message goes to the matching Log level.
 */
package com.dranonex.jcy.utils;

import android.util.Log;

import com.dranonex.jcy.common.Constant;

/**
 * 日志集中管理类
 */
public class LogUtil {

    /**
     * Default tag used by the one-argument overloads.
     */
    private static final String TAG = "JCY";
    public static void v(String msg) {
        if (Constant.IS_DEBUG) {
            Log.v(TAG, msg);
        }
    }
    public static void i(String msg) {
        if (Constant.IS_DEBUG) {
            Log.i(TAG, msg);
        }
    }
    public static void d(String msg) {
        if (Constant.IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
    public static void e(String msg) {
        if (Constant.IS_DEBUG) {
            Log.e(TAG, msg);
        }
    }
    public static void w(String msg) {
        if (Constant.IS_DEBUG) {
            Log.w(TAG, msg);
        }
    }
    /**
     * In these two-argument overloads the caller's tag shadows the TAG field, so the "JCY" default
     * is not used.
     */
    public static void v(String TAG, String msg) {
        if (Constant.IS_DEBUG) {
            Log.v(TAG, msg);
        }
    }
    public static void i(String TAG, String msg) {
        if (Constant.IS_DEBUG) {
            Log.i(TAG, msg);
        }
    }
    public static void d(String TAG, String msg) {
        if (Constant.IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
    public static void e(String TAG, String msg) {
        if (Constant.IS_DEBUG) {
            Log.e(TAG, msg);
        }
    }
    public static void w(String TAG, String msg) {
        if (Constant.IS_DEBUG) {
            Log.w(TAG, msg);
        }
    }
}
