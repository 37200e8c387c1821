/*
 * Binds NewDialogForPersonLineActivity's layouts, list, refresh container and web view into its
 * fields. Clicks on tv_look_person, tv_hand_look_person and iv_cancel all go to the one
 * onViewClicked, which must tell them apart by view id. unbind clears the fields and detaches the
 * three listeners.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dranonex.jcy.R;

public class NewDialogForPersonLineActivity_ViewBinding implements Unbinder {
  private NewDialogForPersonLineActivity target;
  private View viewTvLookPerson;
  private View viewTvHandLookPerson;
  private View viewIvCancel;

  @UiThread
  public NewDialogForPersonLineActivity_ViewBinding(NewDialogForPersonLineActivity target) {
    // The one-argument form uses the window's decor view as the search root, so it works only
    // after the activity's content view exists.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDialogForPersonLineActivity_ViewBinding(final NewDialogForPersonLineActivity target, View source) {
    this.target = target;
    View view;
    // Each required lookup fails with the quoted field name if the id is absent or the view has
    // the wrong type.
    target.layAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'layAll'", RelativeLayout.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
    target.layTitle = Utils.findRequiredViewAsType(source, R.id.lay_title, "field 'layTitle'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_person, "field 'tvLookPerson' and method 'onViewClicked'");
    target.tvLookPerson = Utils.castView(view, R.id.tv_look_person, "field 'tvLookPerson'", TextView.class);
    viewTvLookPerson = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hand_look_person, "field 'tvHandLookPerson' and method 'onViewClicked'");
    target.tvHandLookPerson = Utils.castView(view, R.id.tv_hand_look_person, "field 'tvHandLookPerson'", TextView.class);
    viewTvHandLookPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    // The cancel icon shares onViewClicked with the two text buttons; its id is the only way to
    // tell it apart there.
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
    NewDialogForPersonLineActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layAll = null;
    target.tvLookPerson = null;
    target.tvHandLookPerson = null;
    target.layBottom = null;
    target.ivCancel = null;
    target.layTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.webView = null;

    // Each stored view has its listener removed before it is cleared, so none of the three keeps a
    // listener that calls into the activity.
    viewTvLookPerson.setOnClickListener(null);
    viewTvLookPerson = null;
    viewTvHandLookPerson.setOnClickListener(null);
    viewTvHandLookPerson = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
  }
}
