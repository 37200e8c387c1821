/*
 * Binds a MessageFragment's web view, refresh list and error image by id, and sends clicks on the
 * error image to its onViewClicked. unbind clears the three fields and detaches the click
 * listener, and it can be called only once.
 */
package com.dranonex.jcy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.RefreshListView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * Kept so that unbind can remove the listener from the same view.
     */
    private View viewIvError;

    @UiThread
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        target.wbXx = Utils.findRequiredViewAsType(source, R.id.wb_xx, "field 'wbXx'", WebView.class);
        target.rlvAll = Utils.findRequiredViewAsType(source, R.id.rlv_all, "field 'rlvAll'", RefreshListView.class);
        // One lookup serves both the field and the click binding, so the view is cast separately
        // below.
        View view = Utils.findRequiredView(source, R.id.iv_error, "field 'ivError' and method 'onViewClicked'");
        target.ivError = Utils.castView(view, R.id.iv_error, "field 'ivError'", ImageView.class);
        viewIvError = view;
        // DebouncingOnClickListener drops repeated clicks until its posted re-enable runs, so
        // quick taps trigger a single reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wbXx = null;
        target.rlvAll = null;
        target.ivError = null;

        // Detaching the listener drops the view's path to the fragment through the anonymous
        // listener.
        viewIvError.setOnClickListener(null);
        viewIvError = null;
    }
}
