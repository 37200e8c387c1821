/*
 * Rejects a click that comes less than a second after the last accepted one.
 */
package com.dranonex.jcy.utils;

/**
 * 防止按钮连续点击
 */
public class NoFastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * A single static timestamp, so every caller in the process shares one window.
     */
    private static long lastClickTime = 0;

    /**
     * @return 距上次点击不足一秒时为 true
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        boolean fast = curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME;
        // Only accepted clicks move the timestamp. Example: taps at 0, 600 and 1200 ms give
        // accepted, rejected, accepted.
        if (!fast) {
            lastClickTime = curClickTime;
        }
        return fast;
    }
}
