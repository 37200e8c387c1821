/*
 * Binds the five TextView fields of a JxsManageAdapter row holder to views under the row's root,
 * checking each id and type, and clears them on unbind. JxsManageAdapter's holder constructor
 * triggers this binding once per inflated row.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class JxsManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JxsManageAdapter.ViewHolder target;

  @UiThread
  public JxsManageAdapter$ViewHolder_ViewBinding(JxsManageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if item_jxsmanage lacks the id or the view is not a
    // TextView.
    target.tvJxsmanageName = Utils.findRequiredViewAsType(source, R.id.tv_jxsmanage_name, "field 'tvJxsmanageName'", TextView.class);
    target.tvJxsmanageSq = Utils.findRequiredViewAsType(source, R.id.tv_jxsmanage_sq, "field 'tvJxsmanageSq'", TextView.class);
    target.tvJxsmanageCode = Utils.findRequiredViewAsType(source, R.id.tv_jxsmanage_code, "field 'tvJxsmanageCode'", TextView.class);
    target.tvJxsmanageUsername = Utils.findRequiredViewAsType(source, R.id.tv_jxsmanage_username, "field 'tvJxsmanageUsername'", TextView.class);
    target.tvJxsmanageTel = Utils.findRequiredViewAsType(source, R.id.tv_jxsmanage_tel, "field 'tvJxsmanageTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JxsManageAdapter.ViewHolder target = this.target;
    // Unbinding twice is refused with an exception, since the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a failure while clearing fields cannot leave a reusable
    // binding behind.
    this.target = null;

    target.tvJxsmanageName = null;
    target.tvJxsmanageSq = null;
    target.tvJxsmanageCode = null;
    target.tvJxsmanageUsername = null;
    target.tvJxsmanageTel = null;
  }
}
