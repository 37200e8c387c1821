/*
 * Looks up the six annotated views of BjmbActivity by id and assigns them to its fields. Each
 * lookup throws if a view is missing or has the wrong type. The one-argument constructor searches
 * the activity's decor view, so setContentView must already have run. unbind clears those fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class BjmbActivity_ViewBinding implements Unbinder {
    private BjmbActivity target;

    @UiThread
    public BjmbActivity_ViewBinding(BjmbActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BjmbActivity_ViewBinding(BjmbActivity target, View source) {
        this.target = target;

        target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", TextView.class);
        target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
        target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", TextView.class);
        target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", EditText.class);
        target.etModelMsg = Utils.findRequiredViewAsType(source, R.id.et_model_msg, "field 'etModelMsg'", EditText.class);
        target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BjmbActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeadCallBack = null;
        target.tvHeadTitle = null;
        target.tvHeadRightBtn = null;
        target.tvModelName = null;
        target.etModelMsg = null;
        target.tvLength = null;
    }
}
