/*
 * Wires JingXiaoShangManageActivity's list, title and two text views into its fields and routes
 * clicks on tv_own and tv_xt to the activity's onViewClicked. unbind reverses the wiring.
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

public class JingXiaoShangManageActivity_ViewBinding implements Unbinder {
  private JingXiaoShangManageActivity target;
  private View viewTvOwn;
  private View viewTvXt;

  @UiThread
  public JingXiaoShangManageActivity_ViewBinding(JingXiaoShangManageActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JingXiaoShangManageActivity_ViewBinding(final JingXiaoShangManageActivity target, View source) {
    this.target = target;
    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tvOwnTitle = Utils.findRequiredViewAsType(source, R.id.tv_own_title, "field 'tvOwnTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_own, "field 'tvOwn' and method 'onViewClicked'");
    target.tvOwn = Utils.castView(view, R.id.tv_own, "field 'tvOwn'", TextView.class);
    viewTvOwn = view;
    // The debouncing wrapper ignores a repeat click fired right after the first, and passes the
    // clicked view so onViewClicked can switch on its id.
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
    JingXiaoShangManageActivity target = this.target;
    // Unbinding twice throws, which exposes a duplicated lifecycle call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOwn = null;
    target.tvXt = null;
    target.lv = null;
    target.tvOwnTitle = null;

    // Clearing the listeners as well as the fields removes the view's hold on the activity.
    viewTvOwn.setOnClickListener(null);
    viewTvOwn = null;
    viewTvXt.setOnClickListener(null);
    viewTvXt = null;
  }
}
