/*
 * Plain stand-in for Umeng's share SDK (com.umeng.socialize, not served by any registry reached
 * here): the members SjjlActivity calls. There is no WeChat here, so a share is not handed to
 * another app: it is logged and reported to the callback as started and done.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Log.i("ShareAction", "share to " + platform + ": " + web.getTitle() + " " + web.getUrl());
        // Both callbacks run before share returns; the SDK reports only after the user finishes in
        // the other app.
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
