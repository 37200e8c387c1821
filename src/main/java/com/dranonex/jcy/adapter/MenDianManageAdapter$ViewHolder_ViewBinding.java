/*
 * Binds the six view fields of a MenDianManageAdapter row holder, all as TextView, by required
 * lookups under the row's root, and clears them on unbind. The adapter's holder constructor calls
 * this once for each newly inflated row.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class MenDianManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenDianManageAdapter.ViewHolder target;

  @UiThread
  public MenDianManageAdapter$ViewHolder_ViewBinding(MenDianManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if item_mendian_manage lacks the id or the
    // view is not a TextView.
    target.itemMdBj = Utils.findRequiredViewAsType(source, R.id.item_md_bj, "field 'itemMdBj'", TextView.class);
    target.itemMdName = Utils.findRequiredViewAsType(source, R.id.item_md_name, "field 'itemMdName'", TextView.class);
    target.itemMdJy = Utils.findRequiredViewAsType(source, R.id.item_md_jy, "field 'itemMdJy'", TextView.class);
    target.itemMdPos = Utils.findRequiredViewAsType(source, R.id.item_md_pos, "field 'itemMdPos'", TextView.class);
    target.itemMdTel = Utils.findRequiredViewAsType(source, R.id.item_md_tel, "field 'itemMdTel'", TextView.class);
    // lay_mc is bound as a TextView too, so the layout must declare it as one or this lookup
    // fails.
    target.layMc = Utils.findRequiredViewAsType(source, R.id.lay_mc, "field 'layMc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenDianManageAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because the first call already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMdBj = null;
    target.itemMdName = null;
    target.itemMdJy = null;
    target.itemMdPos = null;
    target.itemMdTel = null;
    target.layMc = null;
  }
}
