/*
 * Wires the layout under source into OwnZBFragment: the constructor looks each id up, casts it to
 * the field's declared class and stores it in the fragment, and sixteen of those views also get a
 * listener that forwards to onViewClicked. Lookups run in one fixed sequence, so a missing or
 * mistyped view stops binding at that point. The fragment keeps this object as its Unbinder and
 * calls unbind once when its view goes away; unbind nulls every fragment field and then detaches
 * the sixteen listeners.
 */
package com.dranonex.jcy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

/**
 * Binds the views in the fragment's layout to fields of OwnZBFragment and sends their clicks to its
 * onViewClicked. Each clickable view is also kept here so that unbind can detach its listener.
 */
public class OwnZBFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; only unbind reads it, since the listeners use the
   * constructor's final parameter instead.
   */
  private OwnZBFragment target;

  /**
   * Each listener-bearing view is saved once at bind time and not reassigned until unbind sets it
   * to null.
   */
  private View viewTitleTv;

  private View viewLayGrxx;

  private View viewBtnQfzs;

  private View viewBtnYgtxl;

  private View viewBtnYgzhgl;

  private View viewBtnYjfk;

  private View viewTvBb;

  private View viewLaySetting;

  private View viewBtnWdmp;

  private View viewBtnWdxssj;

  private View viewBtnMdgl;

  private View viewBtnJxssq;

  private View viewBtnXksxy;

  private View viewBtnHelp;

  private View viewBtnYgczrz;

  /**
   * Refers to the same object as the fragment's lineYgczrz field while bound.
   */
  private View viewLineYgczrz;

  /**
   * Must run on the main thread. Every id looked up below must exist in source, or construction
   * throws before the remaining fields are set.
   */
  @UiThread
  public OwnZBFragment_ViewBinding(final OwnZBFragment target, View source) {
    this.target = target;

    // Scratch holder reused for each clickable lookup; its value is copied into a private field
    // before the next lookup replaces it. If a lookup throws partway, the fields and listeners
    // already set stay in place and no binding object is returned that could undo them.
    View view;
    // findRequiredView throws with this description text if the id is absent, and castView throws
    // if the view is not the named class.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv' and method 'onViewClicked'");
    target.titleTv = Utils.castView(view, R.id.title_tv, "field 'titleTv'", TextView.class);
    viewTitleTv = view;
    // The debouncing listener drops a tap that arrives before the main thread has finished
    // handling the previous one. This applies across all debounced views, so rapid taps on two
    // different buttons produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The anonymous listener reads the final target parameter, not this.target, so clearing that
      // field alone would not stop it; only removing the listener does.
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class calls the same method, which has to tell them apart
        // by the passed view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Bound only as a field; taps on this view are not forwarded to the fragment.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // findRequiredViewAsType does the required lookup and the cast in one step, for views that
    // need a field but no listener.
    target.btnGrxx = Utils.findRequiredViewAsType(source, R.id.btn_grxx, "field 'btnGrxx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_grxx, "field 'layGrxx' and method 'onViewClicked'");
    // Declared as RelativeLayout, so the view with id lay_grxx must be a RelativeLayout or a
    // subclass of it for construction to succeed.
    target.layGrxx = Utils.castView(view, R.id.lay_grxx, "field 'layGrxx'", RelativeLayout.class);
    viewLayGrxx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining clickable binding repeats the same steps: required lookup, cast into the
    // fragment field, save in the private field, then a forwarding listener.
    view = Utils.findRequiredView(source, R.id.btn_qfzs, "field 'btnQfzs' and method 'onViewClicked'");
    target.btnQfzs = Utils.castView(view, R.id.btn_qfzs, "field 'btnQfzs'", TextView.class);
    viewBtnQfzs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ygtxl, "field 'btnYgtxl' and method 'onViewClicked'");
    target.btnYgtxl = Utils.castView(view, R.id.btn_ygtxl, "field 'btnYgtxl'", TextView.class);
    viewBtnYgtxl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ygzhgl, "field 'btnYgzhgl' and method 'onViewClicked'");
    target.btnYgzhgl = Utils.castView(view, R.id.btn_ygzhgl, "field 'btnYgzhgl'", TextView.class);
    viewBtnYgzhgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yjfk, "field 'btnYjfk' and method 'onViewClicked'");
    target.btnYjfk = Utils.castView(view, R.id.btn_yjfk, "field 'btnYjfk'", TextView.class);
    viewBtnYjfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvBb is a TextView yet handled like the buttons; setOnClickListener also marks the view
    // clickable, whatever the layout declares.
    view = Utils.findRequiredView(source, R.id.tv_bb, "field 'tvBb' and method 'onViewClicked'");
    target.tvBb = Utils.castView(view, R.id.tv_bb, "field 'tvBb'", TextView.class);
    viewTvBb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'laySetting' and method 'onViewClicked'");
    target.laySetting = Utils.castView(view, R.id.lay_setting, "field 'laySetting'", RelativeLayout.class);
    viewLaySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wdmp, "field 'btnWdmp' and method 'onViewClicked'");
    target.btnWdmp = Utils.castView(view, R.id.btn_wdmp, "field 'btnWdmp'", TextView.class);
    viewBtnWdmp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Taken as a plain View with no cast, so the layout may use any view class for this id.
    target.icRed = Utils.findRequiredView(source, R.id.ic_red, "field 'icRed'");
    // Despite its name, viewYgzhgl is a fragment field with no listener, unlike the private view
    // fields of this class.
    target.viewYgzhgl = Utils.findRequiredView(source, R.id.view_ygzhgl, "field 'viewYgzhgl'");
    // lineWdmp, lineWdxssj, lineMdgl and lineJxssq are field-only, unlike lineYgczrz further down,
    // which also forwards clicks.
    target.lineWdmp = Utils.findRequiredView(source, R.id.line_wdmp, "field 'lineWdmp'");
    view = Utils.findRequiredView(source, R.id.btn_wdxssj, "field 'btnWdxssj' and method 'onViewClicked'");
    target.btnWdxssj = Utils.castView(view, R.id.btn_wdxssj, "field 'btnWdxssj'", TextView.class);
    viewBtnWdxssj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineWdxssj = Utils.findRequiredView(source, R.id.line_wdxssj, "field 'lineWdxssj'");
    view = Utils.findRequiredView(source, R.id.btn_mdgl, "field 'btnMdgl' and method 'onViewClicked'");
    target.btnMdgl = Utils.castView(view, R.id.btn_mdgl, "field 'btnMdgl'", TextView.class);
    viewBtnMdgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineMdgl = Utils.findRequiredView(source, R.id.line_mdgl, "field 'lineMdgl'");
    // Both containers must be LinearLayout in the layout for these casts to pass.
    target.layTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", LinearLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_jxssq, "field 'btnJxssq' and method 'onViewClicked'");
    target.btnJxssq = Utils.castView(view, R.id.btn_jxssq, "field 'btnJxssq'", TextView.class);
    viewBtnJxssq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineJxssq = Utils.findRequiredView(source, R.id.line_jxssq, "field 'lineJxssq'");
    view = Utils.findRequiredView(source, R.id.btn_xksxy, "field 'btnXksxy' and method 'onViewClicked'");
    target.btnXksxy = Utils.castView(view, R.id.btn_xksxy, "field 'btnXksxy'", TextView.class);
    viewBtnXksxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp' and method 'onViewClicked'");
    target.btnHelp = Utils.castView(view, R.id.btn_help, "field 'btnHelp'", TextView.class);
    viewBtnHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineQfzs = Utils.findRequiredView(source, R.id.line_qfzs, "field 'lineQfzs'");
    view = Utils.findRequiredView(source, R.id.btn_ygczrz, "field 'btnYgczrz' and method 'onViewClicked'");
    target.btnYgczrz = Utils.castView(view, R.id.btn_ygczrz, "field 'btnYgczrz'", TextView.class);
    viewBtnYgczrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View yet given the same click handling as the buttons. Taps on it reach
    // onViewClicked with this view as the argument.
    view = Utils.findRequiredView(source, R.id.line_ygczrz, "field 'lineYgczrz' and method 'onViewClicked'");
    // Assigned without a cast, which compiles only because the fragment field is typed as View.
    target.lineYgczrz = view;
    // The same view is held twice, once by the fragment and once here, so unbind can null the
    // fragment's copy and still reach the view to drop its listener.
    viewLineYgczrz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining header views are only assigned; none of them gets a click listener here.
  }

  /**
   * Subclasses that override this must call it. Otherwise the fragment fields and listeners stay
   * set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the fragment stays reachable for the nulling below after
    // this.target is cleared.
    OwnZBFragment target = this.target;
    // A second unbind, or one after the bindings were cleared, throws instead of silently doing
    // nothing. Callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before anything else, so a repeated call hits the null check
    // above.
    this.target = null;

    // After this point the fragment's view fields are null, so code that runs after the view is
    // torn down has to check them before use.
    target.titleTv = null;
    // Field-only views such as ivHead, layTop and layBottom are cleared too, so once unbind
    // returns the fragment holds no view from the destroyed hierarchy.
    target.ivHead = null;
    target.btnGrxx = null;
    target.layGrxx = null;
    target.btnQfzs = null;
    target.btnYgtxl = null;
    target.btnYgzhgl = null;
    target.btnYjfk = null;
    target.tvBb = null;
    target.laySetting = null;
    target.btnWdmp = null;
    target.icRed = null;
    target.viewYgzhgl = null;
    target.lineWdmp = null;
    target.btnWdxssj = null;
    target.lineWdxssj = null;
    target.btnMdgl = null;
    target.lineMdgl = null;
    target.layTop = null;
    target.layBottom = null;
    target.btnJxssq = null;
    target.lineJxssq = null;
    target.btnXksxy = null;
    target.btnHelp = null;
    target.lineQfzs = null;
    target.btnYgczrz = null;
    // lineYgczrz is nulled here as a fragment field, but its listener stays attached until
    // viewLineYgczrz is handled at the end.
    target.lineYgczrz = null;

    // The saved view references, not the fragment fields, are used here. Nulling the fragment
    // fields above therefore does not stop the listeners from being removed.
    viewTitleTv.setOnClickListener(null);
    // Nulling each saved reference after removing its listener lets the view tree be collected
    // even while this binding object is still referenced.
    viewTitleTv = null;
    viewLayGrxx.setOnClickListener(null);
    viewLayGrxx = null;
    viewBtnQfzs.setOnClickListener(null);
    viewBtnQfzs = null;
    viewBtnYgtxl.setOnClickListener(null);
    viewBtnYgtxl = null;
    viewBtnYgzhgl.setOnClickListener(null);
    viewBtnYgzhgl = null;
    viewBtnYjfk.setOnClickListener(null);
    viewBtnYjfk = null;
    viewTvBb.setOnClickListener(null);
    viewTvBb = null;
    viewLaySetting.setOnClickListener(null);
    viewLaySetting = null;
    viewBtnWdmp.setOnClickListener(null);
    viewBtnWdmp = null;
    viewBtnWdxssj.setOnClickListener(null);
    viewBtnWdxssj = null;
    viewBtnMdgl.setOnClickListener(null);
    viewBtnMdgl = null;
    viewBtnJxssq.setOnClickListener(null);
    viewBtnJxssq = null;
    viewBtnXksxy.setOnClickListener(null);
    viewBtnXksxy = null;
    viewBtnHelp.setOnClickListener(null);
    viewBtnHelp = null;
    viewBtnYgczrz.setOnClickListener(null);
    viewBtnYgczrz = null;
    // Every view that got a listener in the constructor is cleared here. The listener count and
    // this list must stay in step when a binding is added or removed.
    viewLineYgczrz.setOnClickListener(null);
    // After this last step the binding holds no references at all.
    viewLineYgczrz = null;
  }
}
