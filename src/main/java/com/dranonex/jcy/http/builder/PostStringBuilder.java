/*
 * Builds a POST whose body is the given string, sent by OtherRequest as application/json; because
 * content is set, the inherited params are not added to the URL.
 */
package com.dranonex.jcy.http.builder;

import com.dranonex.jcy.http.request.OtherRequest;
import com.dranonex.jcy.http.request.RequestCall;

/**
 * POST 一段字符串（JSON）
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(null, content, "POST", url, tag, params, headers, id).build();
    }
}
