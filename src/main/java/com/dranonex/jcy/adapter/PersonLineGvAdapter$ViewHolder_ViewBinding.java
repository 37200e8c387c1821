/*
 * Binds the four view fields of PersonLineGvAdapter.ViewHolder to children of an inflated row, and
 * clears them again. The constructor resolves and casts each id under source into the holder.
 * unbind nulls the same fields and is allowed once per binding object.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.MyGridView;

public class PersonLineGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonLineGvAdapter.ViewHolder target;

  @UiThread
  public PersonLineGvAdapter$ViewHolder_ViewBinding(PersonLineGvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes Utils throw, naming
    // the field.
    target.listImgIcon = Utils.findRequiredViewAsType(source, R.id.list_img_icon, "field 'listImgIcon'", ImageView.class);
    target.listTxtTitle = Utils.findRequiredViewAsType(source, R.id.list_txt_title, "field 'listTxtTitle'", TextView.class);
    target.listRel = Utils.findRequiredViewAsType(source, R.id.list_rel, "field 'listRel'", RelativeLayout.class);
    target.listGrid = Utils.findRequiredViewAsType(source, R.id.list_grid, "field 'listGrid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonLineGvAdapter.ViewHolder target = this.target;
    // Rejects a repeated unbind, since the first one already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listImgIcon = null;
    target.listTxtTitle = null;
    target.listRel = null;
    target.listGrid = null;
  }
}
