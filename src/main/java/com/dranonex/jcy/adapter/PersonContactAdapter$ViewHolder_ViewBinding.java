/*
 * Binds the nine view fields of PersonContactAdapter.ViewHolder to children of one inflated
 * contact row, and later clears them. The constructor looks up each id under source, casts it and
 * stores it straight into the holder. unbind then nulls the same fields and can succeed only once
 * per binding object.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class PersonContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonContactAdapter.ViewHolder target;

  @UiThread
  public PersonContactAdapter$ViewHolder_ViewBinding(PersonContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source or its view is not of the given
    // class, Utils throws, and the quoted text names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvZw = Utils.findRequiredViewAsType(source, R.id.tv_zw, "field 'tvZw'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.iv_sms, "field 'ivSms'", ImageView.class);
    target.ivTel = Utils.findRequiredViewAsType(source, R.id.iv_tel, "field 'ivTel'", ImageView.class);
    target.laySumm = Utils.findRequiredViewAsType(source, R.id.lay_summ, "field 'laySumm'", LinearLayout.class);
    target.tvSumm = Utils.findRequiredViewAsType(source, R.id.tv_summ, "field 'tvSumm'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvSummary0 = Utils.findRequiredViewAsType(source, R.id.tv_summary0, "field 'tvSummary0'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonContactAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvZw = null;
    target.tvTel = null;
    target.ivSms = null;
    target.ivTel = null;
    target.laySumm = null;
    target.tvSumm = null;
    target.tvSummary = null;
    target.tvSummary0 = null;
  }
}
