/*
 * Collects a URL and parameters for a GET and hands them to OtherRequest with no body and no
 * content, so generateRequest appends every parameter to the query string.
 */
package com.dranonex.jcy.http.builder;

import com.dranonex.jcy.http.request.OtherRequest;
import com.dranonex.jcy.http.request.RequestCall;

import java.util.Map;

/**
 * GET 请求：参数拼在地址后面
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Stores the caller's map itself in place of the builder's own, so later addParams calls
        // write into that map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }
}
