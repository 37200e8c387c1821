/*
 * Binds OtherMainJdActivity's header views, the jd_home WebView and iv to the activity's fields
 * through ButterKnife, and nulls them again in unbind. No click listeners are attached, so only
 * the target is kept.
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

public class OtherMainJdActivity_ViewBinding implements Unbinder {
  private OtherMainJdActivity target;

  @UiThread
  public OtherMainJdActivity_ViewBinding(OtherMainJdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMainJdActivity_ViewBinding(OtherMainJdActivity target, View source) {
    this.target = target;

    // Both header buttons are cast to TextView, and castView throws if the layout declares another
    // view type for either id.
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", TextView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", TextView.class);
    target.jdHome = Utils.findRequiredViewAsType(source, R.id.jd_home, "field 'jdHome'", WebView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMainJdActivity target = this.target;
    // Clearing target after this check makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.jdHome = null;
    target.iv = null;
  }
}
