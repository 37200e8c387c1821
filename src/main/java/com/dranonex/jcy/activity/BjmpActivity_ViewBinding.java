/*
 * Binds eleven views of BjmpActivity by id to its fields and connects the person image to the
 * activity's onViewClicked. The click goes through a DebouncingOnClickListener, which drops rapid
 * repeat taps so onViewClicked runs once for them. The image view is kept in its own field so
 * unbind can remove the listener. unbind clears every field and throws IllegalStateException if it
 * is called twice.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class BjmpActivity_ViewBinding implements Unbinder {
    private BjmpActivity target;

    /**
     * Kept apart from target.ivPerson because unbind clears that field but still needs the view to
     * remove its listener.
     */
    private View ivPersonView;

    @UiThread
    public BjmpActivity_ViewBinding(BjmpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BjmpActivity_ViewBinding(final BjmpActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click binding; the description names both so a
        // missing id gives a clear error.
        view = Utils.findRequiredView(source, R.id.iv_person, "field 'ivPerson' and method 'onViewClicked'");
        target.ivPerson = Utils.castView(view, R.id.iv_person, "field 'ivPerson'", ImageView.class);
        ivPersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvXm = Utils.findRequiredViewAsType(source, R.id.tv_xm, "field 'tvXm'", TextView.class);
        target.etXm = Utils.findRequiredViewAsType(source, R.id.et_xm, "field 'etXm'", EditText.class);
        target.tvDh = Utils.findRequiredViewAsType(source, R.id.tv_dh, "field 'tvDh'", TextView.class);
        target.etDh = Utils.findRequiredViewAsType(source, R.id.et_dh, "field 'etDh'", EditText.class);
        target.tvCyns = Utils.findRequiredViewAsType(source, R.id.tv_cyns, "field 'tvCyns'", TextView.class);
        target.etCyns = Utils.findRequiredViewAsType(source, R.id.et_cyns, "field 'etCyns'", EditText.class);
        target.tvFwrs = Utils.findRequiredViewAsType(source, R.id.tv_fwrs, "field 'tvFwrs'", TextView.class);
        target.etFwrs = Utils.findRequiredViewAsType(source, R.id.et_fwrs, "field 'etFwrs'", EditText.class);
        target.tvGgnr = Utils.findRequiredViewAsType(source, R.id.tv_ggnr, "field 'tvGgnr'", TextView.class);
        target.etWdjj = Utils.findRequiredViewAsType(source, R.id.et_wdjj, "field 'etWdjj'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BjmpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPerson = null;
        target.tvXm = null;
        target.etXm = null;
        target.tvDh = null;
        target.etDh = null;
        target.tvCyns = null;
        target.etCyns = null;
        target.tvFwrs = null;
        target.etFwrs = null;
        target.tvGgnr = null;
        target.etWdjj = null;

        // The anonymous listener captures target, so removing it stops the view from holding a
        // reference to the activity.
        ivPersonView.setOnClickListener(null);
        ivPersonView = null;
    }
}
