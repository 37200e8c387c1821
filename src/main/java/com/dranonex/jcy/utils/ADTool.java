/*
 * Blocks ad requests in web pages by looking for known ad-address fragments in the URL.
 */
package com.dranonex.jcy.utils;

/**
 * 网页请求的广告过滤
 */
public class ADTool {
    /** 广告地址中的特征 */
    private static final String[] AD_MARKS = {"/ad/", "/ads/", "adservice.", "doubleclick.", "googlesyndication.", "pos.baidu."};

    /**
     * @return 不是广告时为 true（正常加载）
     */
    public static boolean hasNotAd(String url) {
        String lower = url.toLowerCase();
        for (String mark : AD_MARKS) {
            if (lower.contains(mark)) {
                return false;
            }
        }
        return true;
    }
}
