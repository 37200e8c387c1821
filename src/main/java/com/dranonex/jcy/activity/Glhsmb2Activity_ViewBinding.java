/*
 * Wires Glhsmb2Activity's views into its fields and sends clicks on tv_own and tv_xt to the
 * activity's onViewClicked. unbind undoes both steps.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.MyListView;

public class Glhsmb2Activity_ViewBinding implements Unbinder {
  private Glhsmb2Activity target;
  private View viewTvOwn;
  private View viewTvXt;

  @UiThread
  public Glhsmb2Activity_ViewBinding(Glhsmb2Activity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Glhsmb2Activity_ViewBinding(final Glhsmb2Activity target, View source) {
    this.target = target;
    View view;
    target.tvOwnTitle = Utils.findRequiredViewAsType(source, R.id.tv_own_title, "field 'tvOwnTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_own, "field 'tvOwn' and method 'onViewClicked'");
    target.tvOwn = Utils.castView(view, R.id.tv_own, "field 'tvOwn'", TextView.class);
    viewTvOwn = view;
    // The debouncing listener drops a second click that arrives in quick succession, so
    // onViewClicked runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xt, "field 'tvXt' and method 'onViewClicked'");
    target.tvXt = Utils.castView(view, R.id.tv_xt, "field 'tvXt'", TextView.class);
    viewTvXt = view;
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
    Glhsmb2Activity target = this.target;
    // A second unbind fails fast instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOwnTitle = null;
    target.tvOwn = null;
    target.tvXt = null;
    target.lv = null;

    // Removing the listeners drops their reference to the activity along with the view references.
    viewTvOwn.setOnClickListener(null);
    viewTvOwn = null;
    viewTvXt.setOnClickListener(null);
    viewTvXt = null;
  }
}
