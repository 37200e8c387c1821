/*
 * Thin wrapper that sends app-internal receiver registration through LocalBroadcastManager. A
 * single eagerly built instance is shared, and each call looks up the LocalBroadcastManager for
 * the given context. Receivers registered here only see broadcasts sent inside this app, such as
 * the Broad refresh action.
 */
package com.dranonex.jcy.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 应用内广播：首页等页面收到 Broad 时刷新
 */
public class BroadCastManager {
    /** 刷新首页的广播 */
    public static String Broad = "com.dranonex.jcy.REFRESH_HOME";
    /**
     * Created when the class loads, so getInstance always returns the same object.
     */
    private static final BroadCastManager INSTANCE = new BroadCastManager();

    public static BroadCastManager getInstance() {
        return INSTANCE;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Pass the same receiver object that was registered; a different instance is not removed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
