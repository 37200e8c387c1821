/*
 * Binds MenDianManageActivity's fields to views in its layout through ButterKnife, and undoes that
 * binding in unbind. The constructor looks up each required view by id and stores it in the
 * matching activity field. It also puts a debounced click listener on tv_md_xg and tv_md_new that
 * forwards to onViewClicked. Those two views are also kept in this object's own fields, so unbind
 * can still detach their listeners after the activity's fields are nulled. An instance can be
 * unbound only once.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.MyListView;

public class MenDianManageActivity_ViewBinding implements Unbinder {
  private MenDianManageActivity target;

  private View viewTvMdXg;

  private View viewTvMdNew;

  @UiThread
  public MenDianManageActivity_ViewBinding(MenDianManageActivity target) {
    // Binds against the window's decor view, so the activity must already have set its content
    // view before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenDianManageActivity_ViewBinding(final MenDianManageActivity target, View source) {
    this.target = target;

    target.tvMdName = Utils.findRequiredViewAsType(source, R.id.tv_md_name, "field 'tvMdName'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout; the description names both the
    // field and the click method, so that error tells which use was broken.
    view = Utils.findRequiredView(source, R.id.tv_md_xg, "field 'tvMdXg' and method 'onViewClicked'");
    target.tvMdXg = Utils.castView(view, R.id.tv_md_xg, "field 'tvMdXg'", TextView.class);
    viewTvMdXg = view;
    // Both clickable views send taps to the same onViewClicked, which must tell them apart by the
    // view passed in; the debouncing listener suppresses rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMdCode = Utils.findRequiredViewAsType(source, R.id.tv_md_code, "field 'tvMdCode'", TextView.class);
    target.tvMdGly = Utils.findRequiredViewAsType(source, R.id.tv_md_gly, "field 'tvMdGly'", TextView.class);
    target.tvMdTel = Utils.findRequiredViewAsType(source, R.id.tv_md_tel, "field 'tvMdTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_md_new, "field 'tvMdNew' and method 'onViewClicked'");
    target.tvMdNew = Utils.castView(view, R.id.tv_md_new, "field 'tvMdNew'", TextView.class);
    viewTvMdNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvMylist must be a MyListView in the layout; castView throws on any other type.
    target.lvMylist = Utils.findRequiredViewAsType(source, R.id.lv_mylist, "field 'lvMylist'", MyListView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    target.scr = Utils.findRequiredViewAsType(source, R.id.scr, "field 'scr'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenDianManageActivity target = this.target;
    // Clearing target straight after this check makes a second unbind fail loudly instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMdName = null;
    target.tvMdXg = null;
    target.tvMdCode = null;
    target.tvMdGly = null;
    target.tvMdTel = null;
    target.tvMdNew = null;
    target.lvMylist = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.scr = null;

    // The listeners are detached through the saved views because the activity's own fields were
    // already nulled above.
    viewTvMdXg.setOnClickListener(null);
    viewTvMdXg = null;
    viewTvMdNew.setOnClickListener(null);
    viewTvMdNew = null;
  }
}
