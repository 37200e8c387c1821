/*
 * Binds four view fields of YgzhglActivity by looking each one up by id under a source view and
 * checking its type, and clears them again on unbind. The activity constructor uses the window's
 * decor view as the source, so every id must exist somewhere in the activity's content.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class YgzhglActivity_ViewBinding implements Unbinder {
  private YgzhglActivity target;

  @UiThread
  public YgzhglActivity_ViewBinding(YgzhglActivity target) {
    // The decor view is the root of the whole window, so any id set through setContentView can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YgzhglActivity_ViewBinding(YgzhglActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not of the given class, so a layout change surfaces here.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YgzhglActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
  }
}
