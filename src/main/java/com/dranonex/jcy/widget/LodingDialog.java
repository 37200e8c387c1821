/*
 * Builds, but does not show, a RequestDialog containing the loading layout with the given message.
 */
package com.dranonex.jcy.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 创建加载框：转圈加提示语
 */
public class LodingDialog {

    public static RequestDialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(msg);
        RequestDialog dialog = new RequestDialog(context, R.style.Dialog);
        // The back key can cancel the dialog, but touching outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }
}
