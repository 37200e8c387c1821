/*
 * Two chainable calls that add request parameters, either as a whole map or as a single key and
 * value.
 */
package com.dranonex.jcy.http.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
