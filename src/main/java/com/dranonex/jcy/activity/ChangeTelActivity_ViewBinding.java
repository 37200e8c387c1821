/*
 * Binds ChangeTelActivity's fields to its layout views and sends clicks on six of them to one
 * onViewClicked(View). Plain fields are looked up first, then each clickable view is cast, stored
 * and given a debouncing listener. unbind nulls every field on the target and removes the
 * listeners, and it may run only once.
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
import com.dranonex.jcy.widget.TimeButton;

public class ChangeTelActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means bindings are gone.
   */
  private ChangeTelActivity target;
  private View viewBtnYzm;
  private View viewIvEye;
  private View viewIvCancelWdzh;
  private View viewIvCancelPswd;
  private View viewIvCancelYzm;
  private View viewBtnSubmit;

  @UiThread
  public ChangeTelActivity_ViewBinding(ChangeTelActivity target) {
    // Resolves ids from the window's decor view, so the whole activity content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTelActivity_ViewBinding(final ChangeTelActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup throws when the id is missing or the view is of another type, so a layout change
    // surfaces at bind time rather than at first use.
    target.etSjh = Utils.findRequiredViewAsType(source, R.id.et_sjh, "field 'etSjh'", EditText.class);
    target.etMm = Utils.findRequiredViewAsType(source, R.id.et_mm, "field 'etMm'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.tvSummar = Utils.findRequiredViewAsType(source, R.id.tv_summar, "field 'tvSummar'", TextView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    // btnYzm is cast to TimeButton, so the layout view under that id must be a TimeButton or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onViewClicked'");
    target.btnYzm = Utils.castView(view, R.id.btn_yzm, "field 'btnYzm'", TimeButton.class);
    viewBtnYzm = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // and every clickable view reports to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Eye, cancel and submit views follow the same pattern; only the id and field type differ.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_wdzh, "field 'ivCancelWdzh' and method 'onViewClicked'");
    target.ivCancelWdzh = Utils.castView(view, R.id.iv_cancel_wdzh, "field 'ivCancelWdzh'", ImageView.class);
    viewIvCancelWdzh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_pswd, "field 'ivCancelPswd' and method 'onViewClicked'");
    target.ivCancelPswd = Utils.castView(view, R.id.iv_cancel_pswd, "field 'ivCancelPswd'", ImageView.class);
    viewIvCancelPswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_yzm, "field 'ivCancelYzm' and method 'onViewClicked'");
    target.ivCancelYzm = Utils.castView(view, R.id.iv_cancel_yzm, "field 'ivCancelYzm'", ImageView.class);
    viewIvCancelYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTelActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling order does not matter; every field set in the constructor is cleared here.
    target.ivCancelWdzh = null;
    target.etSjh = null;
    target.etMm = null;
    target.ivCancelPswd = null;
    target.ivCancelYzm = null;
    target.etYzm = null;
    target.btnYzm = null;
    target.tvSummar = null;
    target.btnSubmit = null;
    target.ivEye = null;
    target.tvHeadCallBack = null;
    target.tvHeadRightBtn = null;
    target.tvHeadTitle = null;

    // The listeners capture target, so they are removed before the stored views are dropped to
    // release the activity.
    viewBtnYzm.setOnClickListener(null);
    viewBtnYzm = null;
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewIvCancelWdzh.setOnClickListener(null);
    viewIvCancelWdzh = null;
    viewIvCancelPswd.setOnClickListener(null);
    viewIvCancelPswd = null;
    viewIvCancelYzm.setOnClickListener(null);
    viewIvCancelYzm = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
