/*
 * Binds the three view fields of PictureAddAdapter.ViewHolder to children of an inflated picture
 * cell and clears them again. Lookups cast each id under source into the holder, and unbind nulls
 * them, once only.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class PictureAddAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PictureAddAdapter.ViewHolder target;

  @UiThread
  public PictureAddAdapter$ViewHolder_ViewBinding(PictureAddAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or mismatched class throws, naming the field.
    target.workordeAddpicIv = Utils.findRequiredViewAsType(source, R.id.workorde_addpic_iv, "field 'workordeAddpicIv'", ImageView.class);
    target.tvSetpic = Utils.findRequiredViewAsType(source, R.id.tv_setpic, "field 'tvSetpic'", TextView.class);
    target.cancelButtonImg = Utils.findRequiredViewAsType(source, R.id.cancelButtonImg, "field 'cancelButtonImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureAddAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workordeAddpicIv = null;
    target.tvSetpic = null;
    target.cancelButtonImg = null;
  }
}
