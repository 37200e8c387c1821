/*
 * Reads and writes string values in one private preferences file named by NAME.
 */
package com.dranonex.jcy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具类，所有键值都存在同一个文件里
 */
public class PrefUtil {
    private static final String NAME = "config";

    private static SharedPreferences getPref(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getPref(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // commit() writes synchronously, so a value is stored when this returns. On the main
        // thread the call blocks for disk I/O.
        getPref(ctx).edit().putString(key, value).commit();
    }
}
