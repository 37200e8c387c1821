/*
 * Binds ChangePswdActivity's annotated fields to views in its layout and routes clicks on nine of
 * them to the activity's single onViewClicked(View). The constructor fills every field first and
 * then attaches one debouncing listener per clickable view. It keeps each clickable view in its
 * own field so that unbind can later remove the listeners. unbind must be called at most once; it
 * clears the target's fields and detaches every listener.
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

public class ChangePswdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private ChangePswdActivity target;
  /**
   * Each view* field holds the same View as the matching target field, kept here so unbind can
   * remove its listener after the target's fields are nulled.
   */
  private View viewBtnSubmit;
  private View viewIvCancelGsdm;
  private View viewIvCancelWdzh;
  private View viewIvCancelNewPswd;
  private View viewIvCancelOldPswd;
  private View viewIvCancelNewPswdRe;
  private View viewIvOldEye;
  private View viewIvNewEye;
  private View viewIvNewEyeRe;

  @UiThread
  public ChangePswdActivity_ViewBinding(ChangePswdActivity target) {
    // Searching from the window's decor view covers the whole activity content, so ids anywhere in
    // the layout resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePswdActivity_ViewBinding(final ChangePswdActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used in that exception's message.
    target.etGsdm = Utils.findRequiredViewAsType(source, R.id.et_gsdm, "field 'etGsdm'", EditText.class);
    target.etWdzh = Utils.findRequiredViewAsType(source, R.id.et_wdzh, "field 'etWdzh'", EditText.class);
    target.etOldPswd = Utils.findRequiredViewAsType(source, R.id.et_old_pswd, "field 'etOldPswd'", EditText.class);
    target.etNewPswd = Utils.findRequiredViewAsType(source, R.id.et_new_pswd, "field 'etNewPswd'", EditText.class);
    target.etNewPswdRe = Utils.findRequiredViewAsType(source, R.id.et_new_pswd_re, "field 'etNewPswdRe'", EditText.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    // Clickable views are fetched untyped first so the same View can be cast for the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so rapid double taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked View, so onViewClicked must tell the buttons apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    // The cancel icons follow the same find, cast, store and listen pattern as the submit button.
    view = Utils.findRequiredView(source, R.id.iv_cancel_gsdm, "field 'ivCancelGsdm' and method 'onViewClicked'");
    target.ivCancelGsdm = Utils.castView(view, R.id.iv_cancel_gsdm, "field 'ivCancelGsdm'", ImageView.class);
    viewIvCancelGsdm = view;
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
    view = Utils.findRequiredView(source, R.id.iv_cancel_new_pswd, "field 'ivCancelNewPswd' and method 'onViewClicked'");
    target.ivCancelNewPswd = Utils.castView(view, R.id.iv_cancel_new_pswd, "field 'ivCancelNewPswd'", ImageView.class);
    viewIvCancelNewPswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_old_pswd, "field 'ivCancelOldPswd' and method 'onViewClicked'");
    target.ivCancelOldPswd = Utils.castView(view, R.id.iv_cancel_old_pswd, "field 'ivCancelOldPswd'", ImageView.class);
    viewIvCancelOldPswd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_new_pswd_Re, "field 'ivCancelNewPswdRe' and method 'onViewClicked'");
    target.ivCancelNewPswdRe = Utils.castView(view, R.id.iv_cancel_new_pswd_Re, "field 'ivCancelNewPswdRe'", ImageView.class);
    viewIvCancelNewPswdRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three eye icons are wired the same way and share the one handler with all other
    // clickable views.
    view = Utils.findRequiredView(source, R.id.iv_old_eye, "field 'ivOldEye' and method 'onViewClicked'");
    target.ivOldEye = Utils.castView(view, R.id.iv_old_eye, "field 'ivOldEye'", ImageView.class);
    viewIvOldEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_eye, "field 'ivNewEye' and method 'onViewClicked'");
    target.ivNewEye = Utils.castView(view, R.id.iv_new_eye, "field 'ivNewEye'", ImageView.class);
    viewIvNewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_eye_Re, "field 'ivNewEyeRe' and method 'onViewClicked'");
    target.ivNewEyeRe = Utils.castView(view, R.id.iv_new_eye_Re, "field 'ivNewEyeRe'", ImageView.class);
    viewIvNewEyeRe = view;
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
    // Copying target to a local before nulling the field lets the rest of unbind still reach the
    // activity.
    ChangePswdActivity target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from holding views after unbind.
    target.etGsdm = null;
    target.etWdzh = null;
    target.etOldPswd = null;
    target.etNewPswd = null;
    target.etNewPswdRe = null;
    target.btnSubmit = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.ivCancelGsdm = null;
    target.ivCancelWdzh = null;
    target.ivCancelOldPswd = null;
    target.ivCancelNewPswd = null;
    target.ivCancelNewPswdRe = null;
    target.ivOldEye = null;
    target.ivNewEye = null;
    target.ivNewEyeRe = null;

    // Each listener is an anonymous class that captures target, so removing it breaks the link
    // from the view back to the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvCancelGsdm.setOnClickListener(null);
    viewIvCancelGsdm = null;
    viewIvCancelWdzh.setOnClickListener(null);
    viewIvCancelWdzh = null;
    viewIvCancelNewPswd.setOnClickListener(null);
    viewIvCancelNewPswd = null;
    viewIvCancelOldPswd.setOnClickListener(null);
    viewIvCancelOldPswd = null;
    viewIvCancelNewPswdRe.setOnClickListener(null);
    viewIvCancelNewPswdRe = null;
    viewIvOldEye.setOnClickListener(null);
    viewIvOldEye = null;
    viewIvNewEye.setOnClickListener(null);
    viewIvNewEye = null;
    viewIvNewEyeRe.setOnClickListener(null);
    viewIvNewEyeRe = null;
  }
}
