/*
 * Button that counts down in whole seconds after a click and then re-enables itself. It posts a
 * Runnable to itself once a second until the time runs out. Clicks go through an internal listener
 * that first runs the page's listener, then starts the countdown if flag is set. An optional map
 * carries the remaining time across page recreation through onDestroy and onCreate.
 */
package com.dranonex.jcy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Map;

/**
 * 获取验证码的倒计时按钮：页面的点击监听先执行，flag 为 true 时才开始倒计时；
 * 设置了 map 时，页面关闭后剩余时间保存在里面，下次 onCreate 接着倒计时
 */
public class TimeButton extends Button {
    private static final String TIME = "time";
    private static final String CTIME = "ctime";
    private String textBefore = "获取验证码";
    private String textAfter = "秒后重新获取";
    private long lenght = 60 * 1000;
    private long remaining;
    private boolean flag;
    private Map<String, Long> map;
    private OnClickListener outListener;

    /**
     * Each run takes one second off. Starting from 60000, the text goes 60, 59 and so on; after
     * the sixtieth run the button is enabled and shows its idle text again.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining -= 1000;
            if (remaining <= 0) {
                clearTimer();
                setEnabled(true);
                setText(textBefore);
            } else {
                setText(remaining / 1000 + textAfter);
                postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText(textBefore);
        }
        // Registered on super because setOnClickListener below is overridden to store the page's
        // listener instead of replacing this one.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outListener != null) {
                    outListener.onClick(v);
                }
                if (flag) {
                    start(lenght);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        outListener = l;
    }

    private void start(long time) {
        remaining = time;
        setEnabled(false);
        setText(remaining / 1000 + textAfter);
        // Removing any pending tick first keeps a single chain; two chains would each take a
        // second off every second.
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMap(Map<String, Long> map) {
        this.map = map;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    /** 页面创建时调用：接着上次未走完的倒计时 */
    public void onCreate() {
        if (map == null || !map.containsKey(TIME)) {
            return;
        }
        // The saved remaining time minus the time since saving. 42000 saved and reopened 12000 ms
        // later gives 30000, so the count resumes at 30.
        long left = map.get(TIME) - (System.currentTimeMillis() - map.get(CTIME));
        // Cleared even when the time has run out, so an old entry is never reused.
        map.clear();
        if (left > 0) {
            start(left);
        }
    }

    /** 页面销毁时调用：保存剩余时间 */
    public void onDestroy() {
        // Saves only while a countdown is running, which is when the button is disabled.
        if (map != null && !isEnabled() && remaining > 0) {
            map.put(TIME, remaining);
            map.put(CTIME, System.currentTimeMillis());
        }
    }

    public void clearTimer() {
        removeCallbacks(tick);
    }
}
