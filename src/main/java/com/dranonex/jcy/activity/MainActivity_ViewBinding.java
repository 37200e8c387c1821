/*
 * Binds MainActivity's tab host and its two frame layouts into the activity's fields. unbind
 * clears them again.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.FrameLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.dranonex.jcy.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Finds the views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    target.tabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", FrameLayout.class);
    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", FragmentTabHost.class);
    target.tabContentLay = Utils.findRequiredViewAsType(source, R.id.tab_content_lay, "field 'tabContentLay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are cleared here; none of these views has a listener attached by this
    // binding.
    target.tabContent = null;
    target.tabHost = null;
    target.tabContentLay = null;
  }
}
