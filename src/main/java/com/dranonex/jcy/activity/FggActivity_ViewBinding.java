/*
 * Wires FggActivity's views. Two text labels, two edit fields, a grid and two buttons are looked
 * up by id under the given root, and each must exist with the expected type. Both buttons share
 * one debounced click handler, target.onViewClicked, which tells them apart by the view passed in.
 * unbind clears every field, detaches both listeners and refuses a second call.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.MyGridView;

/**
 * Class that creates the binding...
 */
public class FggActivity_ViewBinding implements Unbinder {
  private FggActivity target;

  /**
   * Holds the raw button so unbind can still remove its listener after the target's fields are
   * nulled.
   */
  private View viewBtnSendPerson;

  private View viewBtnSubmit;

  @UiThread
  public FggActivity_ViewBinding(FggActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FggActivity_ViewBinding(final FggActivity target, View source) {
    this.target = target;

    View view;
    target.tvGgbt = Utils.findRequiredViewAsType(source, R.id.tv_ggbt, "field 'tvGgbt'", TextView.class);
    target.etGgbt = Utils.findRequiredViewAsType(source, R.id.et_ggbt, "field 'etGgbt'", EditText.class);
    target.tvGgnr = Utils.findRequiredViewAsType(source, R.id.tv_ggnr, "field 'tvGgnr'", TextView.class);
    target.etGgnr = Utils.findRequiredViewAsType(source, R.id.et_ggnr, "field 'etGgnr'", EditText.class);
    target.workjobsAddpictureGv = Utils.findRequiredViewAsType(source, R.id.workjobs_addpicture_gv, "field 'workjobsAddpictureGv'", MyGridView.class);
    // The lookup and the cast are separate steps because the uncast view is also kept and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_send_person, "field 'btnSendPerson' and method 'onViewClicked'");
    target.btnSendPerson = Utils.castView(view, R.id.btn_send_person, "field 'btnSendPerson'", TextView.class);
    viewBtnSendPerson = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-loop pass, so a quick double tap reaches onViewClicked once.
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
    FggActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGgbt = null;
    target.etGgbt = null;
    target.tvGgnr = null;
    target.etGgnr = null;
    target.workjobsAddpictureGv = null;
    target.btnSendPerson = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener classes.
    viewBtnSendPerson.setOnClickListener(null);
    viewBtnSendPerson = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
