/*
 * Holds the state shared by request builders; the self-typed parameter T lets url() return the
 * concrete builder, so chained calls keep subclass methods such as content or addParams. Headers
 * and params start as empty LinkedHashMaps and keep insertion order.
 */
package com.dranonex.jcy.http.builder;

import com.dranonex.jcy.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建器基类：地址、标签、参数、请求头、编号
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    /**
     * Stays 0 unless a subclass sets it; no setter exists in this class.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
