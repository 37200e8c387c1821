/*
 * Serializes a Map to a JSON string and logs it at error level through LogUtil before returning
 * it.
 */
package com.dranonex.jcy.utils;

import java.util.Map;

import org.json.JSONObject;

public class Map2JsonAddUtil {
    public static String changeToData(Map json){
        final JSONObject mJson = new JSONObject(json);
        LogUtil.e("----JCY--请求--参数----"+mJson.toString());
        return mJson.toString();
    }
}
