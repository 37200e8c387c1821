/* Plain stand-in for Umeng's share SDK (not served by any registry reached here; see ShareAction). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
