/*
 * Copies four views from a view tree into a WebCommonActivity's fields and clears them again
 * later. The one-argument constructor passes the activity's window decor view as the tree to the
 * two-argument one, which looks up each view by id and type. unbind can run once: it drops its own
 * target reference first, so a second call throws.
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

public class WebCommonActivity_ViewBinding implements Unbinder {
  private WebCommonActivity target;

  @UiThread
  public WebCommonActivity_ViewBinding(WebCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebCommonActivity_ViewBinding(WebCommonActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to be present with the stated view type; the quoted string names
    // the field in the error raised otherwise.
    target.wbHome = Utils.findRequiredViewAsType(source, R.id.wb_home, "field 'wbHome'", WebView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbHome = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
  }
}
