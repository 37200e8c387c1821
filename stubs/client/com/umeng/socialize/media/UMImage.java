/* Plain stand-in for Umeng's share SDK (see com.umeng.socialize.ShareAction): a thumbnail by resource id. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
