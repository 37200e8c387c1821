/*
 * Binds the web view and three title-bar views of a WebCommonForPersonLineActivity from a view
 * tree, and releases them again. Without a source view, the other constructor is called with the
 * window's decor view. unbind works only once: it reads and nulls the stored target, throwing if
 * that is already null, then nulls the four fields so the activity no longer holds the views.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class WebCommonForPersonLineActivity_ViewBinding implements Unbinder {
    private WebCommonForPersonLineActivity target;

    @UiThread
    public WebCommonForPersonLineActivity_ViewBinding(WebCommonForPersonLineActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebCommonForPersonLineActivity_ViewBinding(WebCommonForPersonLineActivity target, View source) {
        this.target = target;

        // The views must exist in the layout set before binding. Each id is checked against the
        // listed class, and the quoted field name labels any failure.
        target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
        target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebCommonForPersonLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbHome = null;
        target.tvHeadCallBack = null;
        target.tvHeadTitle = null;
        target.tvHeadRightBtn = null;
    }
}
