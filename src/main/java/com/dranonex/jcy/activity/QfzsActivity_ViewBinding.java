/*
 * Connects QfzsActivity's annotated view fields to views found by id under a root view. It also
 * routes clicks on the three action views to onViewClicked. unbind undoes all of this exactly
 * once.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class QfzsActivity_ViewBinding implements Unbinder {
  private QfzsActivity target;

  private View viewTvXzfsr;
  private View viewTvSyhsmb;
  private View viewTvNext;

  @UiThread
  public QfzsActivity_ViewBinding(QfzsActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, as
    // QfzsActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QfzsActivity_ViewBinding(final QfzsActivity target, View source) {
    this.target = target;

    // The required lookups throw if the layout is missing an id, so a renamed view fails at bind
    // time rather than later with a null field.
    target.tvSummar = Utils.findRequiredViewAsType(source, R.id.tv_summar, "field 'tvSummar'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_xzfsr, "field 'tvXzfsr' and method 'onViewClicked'");
    target.tvXzfsr = Utils.castView(view, R.id.tv_xzfsr, "field 'tvXzfsr'", TextView.class);
    // The clickable views are kept so unbind can remove their listeners even after the target's
    // fields are set to null.
    viewTvXzfsr = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open the picker
    // or the SMS app twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_syhsmb, "field 'tvSyhsmb' and method 'onViewClicked'");
    target.tvSyhsmb = Utils.castView(view, R.id.tv_syhsmb, "field 'tvSyhsmb'", TextView.class);
    viewTvSyhsmb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQfzsMsg = Utils.findRequiredViewAsType(source, R.id.et_qfzs_msg, "field 'etQfzsMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.wbQfzs = Utils.findRequiredViewAsType(source, R.id.wb_qfzs, "field 'wbQfzs'", WebView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", TextView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QfzsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSummar = null;
    target.tvXzfsr = null;
    target.tvSyhsmb = null;
    target.etQfzsMsg = null;
    target.tvNext = null;
    target.wbQfzs = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // listener closures.
    viewTvXzfsr.setOnClickListener(null);
    viewTvXzfsr = null;
    viewTvSyhsmb.setOnClickListener(null);
    viewTvSyhsmb = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
