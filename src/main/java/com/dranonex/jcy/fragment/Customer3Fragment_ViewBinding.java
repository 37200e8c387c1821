/*
 * Binds Customer3Fragment's annotated fields to views in the inflated layout and routes the clicks
 * of eleven entries to its onViewClicked. The constructor looks up each id in the source view and
 * assigns the typed field; for each clickable entry it also keeps the raw view so unbind can later
 * detach its listener. unbind then nulls every field and listener and clears the target, so one
 * binding can be released only once.
 */
package com.dranonex.jcy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

/**
 * ButterKnife.bind creates instances of this class and returns them to the fragment as its
 * Unbinder.
 */
public class Customer3Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind detects a second call when it finds this null.
   */
  private Customer3Fragment target;

  /**
   * Each kept view is the one whose listener was set, so unbind can remove that listener without
   * another lookup.
   */
  private View klfxView;
  private View gwtjView;
  private View cxtjView;
  private View khlyfxView;
  private View zbfxView;
  private View khjbfxView;
  private View khhxView;
  private View cjfxView;
  private View gwfxView;
  private View mdtjView;
  private View jxstjView;

  /**
   * Runs on the UI thread. An id missing from source, or a view of another type, makes the lookup
   * fail, so the layout must contain all of these ids.
   */
  @UiThread
  public Customer3Fragment_ViewBinding(final Customer3Fragment target, View source) {
    this.target = target;

    View view;
    // Header views are only assigned; none of them gets a listener.
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    // Clickable entries are looked up untyped first, because the same view is needed both for the
    // typed field, via castView, and for the listener.
    view = Utils.findRequiredView(source, R.id.tv_klfx, "field 'tvKlfx' and method 'onViewClicked'");
    target.tvKlfx = Utils.castView(view, R.id.tv_klfx, "field 'tvKlfx'", TextView.class);
    klfxView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gwtj, "field 'tvGwtj' and method 'onViewClicked'");
    target.tvGwtj = Utils.castView(view, R.id.tv_gwtj, "field 'tvGwtj'", TextView.class);
    gwtjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cxtj, "field 'tvCxtj' and method 'onViewClicked'");
    target.tvCxtj = Utils.castView(view, R.id.tv_cxtj, "field 'tvCxtj'", TextView.class);
    cxtjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_khlyfx, "field 'tvKhlyfx' and method 'onViewClicked'");
    target.tvKhlyfx = Utils.castView(view, R.id.tv_khlyfx, "field 'tvKhlyfx'", TextView.class);
    khlyfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zbfx, "field 'tvZbfx' and method 'onViewClicked'");
    target.tvZbfx = Utils.castView(view, R.id.tv_zbfx, "field 'tvZbfx'", TextView.class);
    zbfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_khjbfx, "field 'tvKhjbfx' and method 'onViewClicked'");
    target.tvKhjbfx = Utils.castView(view, R.id.tv_khjbfx, "field 'tvKhjbfx'", TextView.class);
    khjbfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_khhx, "field 'tvKhhx' and method 'onViewClicked'");
    target.tvKhhx = Utils.castView(view, R.id.tv_khhx, "field 'tvKhhx'", TextView.class);
    khhxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cjfx, "field 'tvCjfx' and method 'onViewClicked'");
    target.tvCjfx = Utils.castView(view, R.id.tv_cjfx, "field 'tvCjfx'", TextView.class);
    cjfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers are bound without listeners; the fragment only changes their visibility.
    target.layCommon = Utils.findRequiredViewAsType(source, R.id.lay_common, "field 'layCommon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_gwfx, "field 'tvGwfx' and method 'onViewClicked'");
    target.tvGwfx = Utils.castView(view, R.id.tv_gwfx, "field 'tvGwfx'", TextView.class);
    gwfxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layJl2dz = Utils.findRequiredViewAsType(source, R.id.lay_jl2dz, "field 'layJl2dz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mdtj, "field 'tvMdtj' and method 'onViewClicked'");
    target.tvMdtj = Utils.castView(view, R.id.tv_mdtj, "field 'tvMdtj'", TextView.class);
    mdtjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layJxsgly = Utils.findRequiredViewAsType(source, R.id.lay_jxsgly, "field 'layJxsgly'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jxstj, "field 'tvJxstj' and method 'onViewClicked'");
    target.tvJxstj = Utils.castView(view, R.id.tv_jxstj, "field 'tvJxstj'", TextView.class);
    jxstjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layOther = Utils.findRequiredViewAsType(source, R.id.lay_other, "field 'layOther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Customer3Fragment target = this.target;
    // A second call finds target null and throws, for example if onDestroyView ran twice on one
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.tvKlfx = null;
    target.tvGwtj = null;
    target.tvCxtj = null;
    target.tvKhlyfx = null;
    target.tvZbfx = null;
    target.tvKhjbfx = null;
    target.tvKhhx = null;
    target.tvCjfx = null;
    target.layCommon = null;
    target.tvGwfx = null;
    target.layJl2dz = null;
    target.tvMdtj = null;
    target.layJxsgly = null;
    target.tvJxstj = null;
    target.layOther = null;

    // Each anonymous listener holds the fragment, so the listeners are removed before the kept
    // view fields are nulled.
    klfxView.setOnClickListener(null);
    klfxView = null;
    gwtjView.setOnClickListener(null);
    gwtjView = null;
    cxtjView.setOnClickListener(null);
    cxtjView = null;
    khlyfxView.setOnClickListener(null);
    khlyfxView = null;
    zbfxView.setOnClickListener(null);
    zbfxView = null;
    khjbfxView.setOnClickListener(null);
    khjbfxView = null;
    khhxView.setOnClickListener(null);
    khhxView = null;
    cjfxView.setOnClickListener(null);
    cjfxView = null;
    gwfxView.setOnClickListener(null);
    gwfxView = null;
    mdtjView.setOnClickListener(null);
    mdtjView = null;
    jxstjView.setOnClickListener(null);
    jxstjView = null;
  }
}
