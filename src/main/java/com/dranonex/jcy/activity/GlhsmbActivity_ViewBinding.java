/*
 * Binds the template page's header and list views to its fields by resource id, and clears those
 * fields on unbind.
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
import com.dranonex.jcy.widget.MyListView;

public class GlhsmbActivity_ViewBinding implements Unbinder {
  private GlhsmbActivity target;

  @UiThread
  public GlhsmbActivity_ViewBinding(GlhsmbActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlhsmbActivity_ViewBinding(GlhsmbActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type; the quoted field name
    // goes into the error message.
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    target.lvWdmb = Utils.findRequiredViewAsType(source, R.id.lv_wdmb, "field 'lvWdmb'", MyListView.class);
    target.lvXtysmb = Utils.findRequiredViewAsType(source, R.id.lv_xtysmb, "field 'lvXtysmb'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlhsmbActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the page's references to its views after unbinding.
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.lvWdmb = null;
    target.lvXtysmb = null;
  }
}
