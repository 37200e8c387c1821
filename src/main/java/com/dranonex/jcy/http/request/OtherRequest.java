/*
 * Holds one request's parts and turns them into an OkHttp Request in generateRequest; build wraps
 * this object in a RequestCall. The body is chosen in order of precedence: an explicit
 * requestBody, then content as JSON text, and only when neither is present are params appended to
 * the query string, so params are dropped whenever a body exists. Headers are added afterwards in
 * map order.
 */
package com.dranonex.jcy.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 任意方法的请求：有 requestBody 用它，有 content 时以 JSON 文本发送，GET/HEAD 的参数拼在地址后面
 */
public class OtherRequest {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    int getId() {
        return id;
    }

    Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException for anything that is not a well-formed http
        // or https URL, so a bad url fails here before any request is built.
        HttpUrl.Builder address = HttpUrl.get(url).newBuilder();
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(MEDIA_TYPE_JSON, content);
        } else if (body == null && params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                address.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        // OkHttp's method() requires a body for methods such as POST and rejects one for GET, so
        // the method must match whether content was given.
        Request.Builder builder = new Request.Builder().url(address.build()).tag(tag).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends instead of replacing, so a header the builder already carries
                // keeps its earlier value as well.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }
}
