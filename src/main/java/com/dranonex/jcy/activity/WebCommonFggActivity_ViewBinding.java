/*
 * Fills the view fields of a WebCommonFggActivity from a view tree and empties them again. The
 * short constructor passes the window's decor view as the tree. The long one resolves the web
 * view, two image views and the title text view by id, each cast to the type named. unbind clears
 * the stored target before the fields, so any later call finds null and throws.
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

public class WebCommonFggActivity_ViewBinding implements Unbinder {
    private WebCommonFggActivity target;

    @UiThread
    public WebCommonFggActivity_ViewBinding(WebCommonFggActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebCommonFggActivity_ViewBinding(WebCommonFggActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here, and the quoted field name appears in the
        // message.
        target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
        target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebCommonFggActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbHome = null;
        target.tvHeadCallBack = null;
        target.tvHeadTitle = null;
        target.tvHeadRightBtn = null;
    }
}
