/*
 * Connects WebCommonJdActivity's four view fields to views found by id, and clears them again. The
 * one-argument constructor uses the activity window's decor view as the search root.
 * findRequiredViewAsType looks up each id under that root and casts the result, naming the quoted
 * field if the view is missing or of the wrong type. unbind nulls the same four fields, and it can
 * succeed only once per binding.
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

public class WebCommonJdActivity_ViewBinding implements Unbinder {
  private WebCommonJdActivity target;

  @UiThread
  public WebCommonJdActivity_ViewBinding(WebCommonJdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebCommonJdActivity_ViewBinding(WebCommonJdActivity target, View source) {
    this.target = target;

    target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebCommonJdActivity target = this.target;
    // Clearing target before the fields are nulled makes any second unbind call throw instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbHome = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
  }
}
