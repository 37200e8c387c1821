/*
 * Runs one HTTP request asynchronously through the shared OkHttp client and reports the outcome to
 * a Callback. execute builds the okhttp3 call from the wrapped OtherRequest and enqueues it. On
 * the network thread the response is either parsed or turned into an exception. Both outcomes are
 * handed to OkHttpUtils.deliver, which runs onResponse or onError. The id read once before
 * enqueuing is passed to every callback method for that request.
 */
package com.dranonex.jcy.http.request;

import com.dranonex.jcy.http.OkHttpUtils;
import com.dranonex.jcy.http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 执行请求：网络和 parseNetworkResponse 在子线程，onResponse / onError 在主线程
 */
public class RequestCall {
    private final OtherRequest request;

    /**
     * Package-private, so only code in this package can create a RequestCall.
     */
    RequestCall(OtherRequest request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final int id = request.getId();
        final Call call = utils.getOkHttpClient().newCall(request.generateRequest());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                fail(utils, callback, call, e, id);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Any status outside 200–299 is thrown here so it takes the same onError path
                    // as a parse failure; a 404, for example, arrives with a message ending in
                    // 404.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    utils.deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, callback, call, e, id);
                } finally {
                    // The response is closed right after parsing, so parseNetworkResponse must
                    // read the body fully before it returns.
                    response.close();
                }
            }
        });
    }

    private static void fail(OkHttpUtils utils, final Callback callback, final Call call, final Exception e, final int id) {
        utils.deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
