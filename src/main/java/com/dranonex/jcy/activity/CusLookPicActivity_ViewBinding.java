/*
 * Binds CusLookPicActivity's grid field to the view with id workjobs_addpicture_gv. The
 * one-argument constructor searches the window's decor view. Both constructors throw if the view
 * is missing or is not a MyGridView.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.MyGridView;

/**
 * Class that creates the binding...
 */
public class CusLookPicActivity_ViewBinding implements Unbinder {
  private CusLookPicActivity target;

  @UiThread
  public CusLookPicActivity_ViewBinding(CusLookPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CusLookPicActivity_ViewBinding(CusLookPicActivity target, View source) {
    this.target = target;

    target.workjobsAddpictureGv = Utils.findRequiredViewAsType(source, R.id.workjobs_addpicture_gv, "field 'workjobsAddpictureGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusLookPicActivity target = this.target;
    // unbind may run only once; a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workjobsAddpictureGv = null;
  }
}
