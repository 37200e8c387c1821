/*
 * Holds one shared OkHttpClient with a 20-second connect and 60-second read timeout, created
 * lazily by the synchronized getInstance. get() and postString() only start new builders, while
 * deliver posts a Runnable to a Handler on the main looper, which is how FileCallBack sends
 * progress from its worker thread to the UI.
 */
package com.dranonex.jcy.http;

import android.os.Handler;
import android.os.Looper;

import com.dranonex.jcy.http.builder.GetBuilder;
import com.dranonex.jcy.http.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp 的简单封装：建立 GET 或 POST 字符串请求，结果交回主线程
 */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient okHttpClient;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        okHttpClient = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
    }

    /**
     * Synchronized so that two threads calling this first at the same moment cannot build two
     * clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** 在主线程执行 */
    public void deliver(Runnable runnable) {
        delivery.post(runnable);
    }
}
