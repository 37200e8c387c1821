/*
 * Connects WebUrl2Activity's four header and summary view fields to views found by id, and clears
 * them on unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * fails with the quoted field name if the view is missing or of another type. The WebView and
 * progress bar are not bound here, because the activity looks them up itself.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class WebUrl2Activity_ViewBinding implements Unbinder {
  private WebUrl2Activity target;

  @UiThread
  public WebUrl2Activity_ViewBinding(WebUrl2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebUrl2Activity_ViewBinding(WebUrl2Activity target, View source) {
    this.target = target;

    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    target.tvSummar = Utils.findRequiredViewAsType(source, R.id.tv_summar, "field 'tvSummar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebUrl2Activity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.tvSummar = null;
  }
}
