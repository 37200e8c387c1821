/*
 * Gives access to the application-wide Context and a plain view lookup on an Activity.
 */
package com.dranonex.jcy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dranonex.jcy.application.MyApplication;

/**
 * UI 相关的公共方法
 */
public class UiUtil {

    public static Context getContext() {
        // Returns the application instance, so the Context outlives any single Activity.
        return MyApplication.getInstance();
    }

    public static View findViewById(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
