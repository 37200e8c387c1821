/*
 * Base for request callbacks: subclasses must implement parsing, error handling and result
 * handling, while inProgress is an optional hook that does nothing unless overridden, as
 * FileCallBack's users do.
 */
package com.dranonex.jcy.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在子线程把响应转成结果，其余方法在主线程
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** 下载进度，progress 为 0 到 1 */
    public void inProgress(float progress, long total, int id) {
    }
}
