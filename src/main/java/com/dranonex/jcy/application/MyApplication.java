/*
 * Keeps a static handle to the Application once onCreate has run, plus the activities registered
 * through addActivity, so finishAllActivity can close them all at once. getInstance returns null
 * until onCreate runs.
 */
package com.dranonex.jcy.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App 入口：保存实例，记录打开的页面以便一次关闭
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** 验证码倒计时按钮在页面重建之间保存剩余时间 */
    public static Map<String, Long> countdownMap = new HashMap<>();
    /**
     * Entries leave this list only through finishAllActivity, which clears it whole; until then it
     * holds strong references to every registered activity.
     */
    private List<Activity> activityList = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /** 关闭所有记录的页面（重新登录前调用） */
    public void finishAllActivity() {
        for (Activity activity : activityList) {
            // Activities already finishing are skipped so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
