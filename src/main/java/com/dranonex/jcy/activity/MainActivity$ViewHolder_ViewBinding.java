/*
 * Generated ButterKnife binding for MainActivity.ViewHolder: the constructor looks up the icon,
 * label and background views in the inflated tab item and stores them in the holder, and unbind
 * later clears them.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class MainActivity$ViewHolder_ViewBinding implements Unbinder {
  private MainActivity.ViewHolder target;

  @UiThread
  public MainActivity$ViewHolder_ViewBinding(MainActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found there has another type.
    target.homeTabItemIv = Utils.findRequiredViewAsType(source, R.id.home_tab_item_iv, "field 'homeTabItemIv'", ImageView.class);
    target.homeTabItemTv = Utils.findRequiredViewAsType(source, R.id.home_tab_item_tv, "field 'homeTabItemTv'", TextView.class);
    target.latItemBg = Utils.findRequiredViewAsType(source, R.id.lat_item_bg, "field 'latItemBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.ViewHolder target = this.target;
    // A second unbind call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabItemIv = null;
    target.homeTabItemTv = null;
    target.latItemBg = null;
  }
}
