/*
 * Dialog whose look comes entirely from the theme resource passed in.
 */
package com.dranonex.jcy.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 网络请求时的加载框
 */
public class RequestDialog extends Dialog {

    public RequestDialog(Context context, int theme) {
        super(context, theme);
    }
}
