/*
 * Connects WdmpActivity's view fields to views in a layout and clears them again. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches a
 * given root. Binding fails with an exception if any id is missing or has the wrong view type.
 * unbind sets every bound field back to null and may run only once per binding.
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

public class WdmpActivity_ViewBinding implements Unbinder {
  private WdmpActivity target;

  @UiThread
  public WdmpActivity_ViewBinding(WdmpActivity target) {
    // Using the window's decor view as the search root requires setContentView to have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WdmpActivity_ViewBinding(WdmpActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception that is raised when the view is
    // absent or is not a TextView.
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", TextView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pai = Utils.findRequiredViewAsType(source, R.id.pai, "field 'pai'", ImageView.class);
    target.tvMpName = Utils.findRequiredViewAsType(source, R.id.tv_mp_name, "field 'tvMpName'", TextView.class);
    target.tvMpTel = Utils.findRequiredViewAsType(source, R.id.tv_mp_tel, "field 'tvMpTel'", TextView.class);
    target.tvMpCy = Utils.findRequiredViewAsType(source, R.id.tv_mp_cy, "field 'tvMpCy'", TextView.class);
    target.tvMpFw = Utils.findRequiredViewAsType(source, R.id.tv_mp_fw, "field 'tvMpFw'", TextView.class);
    target.tvMpJj = Utils.findRequiredViewAsType(source, R.id.tv_mp_jj, "field 'tvMpJj'", TextView.class);
    target.tvMpIv = Utils.findRequiredViewAsType(source, R.id.tv_mp_iv, "field 'tvMpIv'", ImageView.class);
    target.ivOwn = Utils.findRequiredViewAsType(source, R.id.iv_own, "field 'ivOwn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WdmpActivity target = this.target;
    // A second call throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.name = null;
    target.pai = null;
    target.tvMpName = null;
    target.tvMpTel = null;
    target.tvMpCy = null;
    target.tvMpFw = null;
    target.tvMpJj = null;
    target.tvMpIv = null;
    target.ivOwn = null;
  }
}
