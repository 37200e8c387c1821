/*
 * Binds CjRegActivity's fields to its layout and routes clicks on thirteen views to one
 * onViewClicked(View). The title views and five EditTexts are plain lookups with no listeners.
 * Every other view is cast to its field type, kept in a private field and given a debouncing
 * listener. unbind runs once, nulling the twenty-one target fields and then detaching and dropping
 * the thirteen stored views.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.TimeButton;

public class CjRegActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which nulls it to guard against a second call.
   */
  private CjRegActivity target;
  /**
   * Thirteen stored views, one per clickable field, exist only so unbind can remove their
   * listeners.
   */
  private View viewTvJxsDq;
  private View viewTvJxsQy;
  private View viewIvCancelSjh;
  private View viewIvCancelYzm;
  private View viewBtnYzm;
  private View viewTvCjGw;
  private View viewIvCancelGlyxm;
  private View viewIvCancelZhmm;
  private View viewIvEyeZhmm;
  private View viewIvCancelZhmmRe;
  private View viewIvEyeZhmmRe;
  private View viewIvJxsIdcard;
  private View viewBtnSubmit;

  @UiThread
  public CjRegActivity_ViewBinding(CjRegActivity target) {
    // The decor view is the search root, so every id in the activity's window is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CjRegActivity_ViewBinding(final CjRegActivity target, View source) {
    this.target = target;
    View view;
    // The title bar and EditText lookups throw if the id is missing or the type differs, with the
    // quoted field name in the message.
    target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'", ImageView.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'", TextView.class);
    target.tvHeadRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'", ImageView.class);
    target.etSjh = Utils.findRequiredViewAsType(source, R.id.et_sjh, "field 'etSjh'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etGlyxm = Utils.findRequiredViewAsType(source, R.id.et_glyxm, "field 'etGlyxm'", EditText.class);
    target.etZhmm = Utils.findRequiredViewAsType(source, R.id.et_zhmm, "field 'etZhmm'", EditText.class);
    target.etZhmmRe = Utils.findRequiredViewAsType(source, R.id.et_zhmm_re, "field 'etZhmmRe'", EditText.class);
    // tvJxsDq and tvJxsQy are TextViews that receive clicks, so tapping them reaches onViewClicked
    // like a button does.
    view = Utils.findRequiredView(source, R.id.tv_jxs_dq, "field 'tvJxsDq' and method 'onViewClicked'");
    target.tvJxsDq = Utils.castView(view, R.id.tv_jxs_dq, "field 'tvJxsDq'", TextView.class);
    viewTvJxsDq = view;
    // A click arriving before the previous one has been handled on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jxs_qy, "field 'tvJxsQy' and method 'onViewClicked'");
    target.tvJxsQy = Utils.castView(view, R.id.tv_jxs_qy, "field 'tvJxsQy'", TextView.class);
    viewTvJxsQy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel icons use the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.iv_cancel_sjh, "field 'ivCancelSjh' and method 'onViewClicked'");
    target.ivCancelSjh = Utils.castView(view, R.id.iv_cancel_sjh, "field 'ivCancelSjh'", ImageView.class);
    viewIvCancelSjh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_yzm, "field 'ivCancelYzm' and method 'onViewClicked'");
    target.ivCancelYzm = Utils.castView(view, R.id.iv_cancel_yzm, "field 'ivCancelYzm'", ImageView.class);
    viewIvCancelYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under btn_yzm must be a TimeButton or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_yzm, "field 'btnYzm' and method 'onViewClicked'");
    target.btnYzm = Utils.castView(view, R.id.btn_yzm, "field 'btnYzm'", TimeButton.class);
    viewBtnYzm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCjGw is another clickable TextView handled by the shared onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cj_gw, "field 'tvCjGw' and method 'onViewClicked'");
    target.tvCjGw = Utils.castView(view, R.id.tv_cj_gw, "field 'tvCjGw'", TextView.class);
    viewTvCjGw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_glyxm, "field 'ivCancelGlyxm' and method 'onViewClicked'");
    target.ivCancelGlyxm = Utils.castView(view, R.id.iv_cancel_glyxm, "field 'ivCancelGlyxm'", ImageView.class);
    viewIvCancelGlyxm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_zhmm, "field 'ivCancelZhmm' and method 'onViewClicked'");
    target.ivCancelZhmm = Utils.castView(view, R.id.iv_cancel_zhmm, "field 'ivCancelZhmm'", ImageView.class);
    viewIvCancelZhmm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both eye icons report to the same handler as everything else, so the activity must branch on
    // the view id.
    view = Utils.findRequiredView(source, R.id.iv_eye_zhmm, "field 'ivEyeZhmm' and method 'onViewClicked'");
    target.ivEyeZhmm = Utils.castView(view, R.id.iv_eye_zhmm, "field 'ivEyeZhmm'", ImageView.class);
    viewIvEyeZhmm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_zhmm_re, "field 'ivCancelZhmmRe' and method 'onViewClicked'");
    target.ivCancelZhmmRe = Utils.castView(view, R.id.iv_cancel_zhmm_re, "field 'ivCancelZhmmRe'", ImageView.class);
    viewIvCancelZhmmRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye_zhmm_re, "field 'ivEyeZhmmRe' and method 'onViewClicked'");
    target.ivEyeZhmmRe = Utils.castView(view, R.id.iv_eye_zhmm_re, "field 'ivEyeZhmmRe'", ImageView.class);
    viewIvEyeZhmmRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivJxsIdcard is an ImageView wired for clicks in the same way.
    view = Utils.findRequiredView(source, R.id.iv_jxs_idcard, "field 'ivJxsIdcard' and method 'onViewClicked'");
    target.ivJxsIdcard = Utils.castView(view, R.id.iv_jxs_idcard, "field 'ivJxsIdcard'", ImageView.class);
    viewIvJxsIdcard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnSubmit is typed as a TextView, and the last listener is attached here.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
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
    // The local copy lets unbind keep using the activity after the field is cleared.
    CjRegActivity target = this.target;
    // unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, including the ones that never had a
    // listener.
    target.tvHeadCallBack = null;
    target.tvHeadTitle = null;
    target.tvHeadRightBtn = null;
    target.tvJxsDq = null;
    target.tvJxsQy = null;
    target.etSjh = null;
    target.ivCancelSjh = null;
    target.etYzm = null;
    target.ivCancelYzm = null;
    target.btnYzm = null;
    target.tvCjGw = null;
    target.ivCancelGlyxm = null;
    target.etGlyxm = null;
    target.etZhmm = null;
    target.ivCancelZhmm = null;
    target.ivEyeZhmm = null;
    target.etZhmmRe = null;
    target.ivCancelZhmmRe = null;
    target.ivEyeZhmmRe = null;
    target.ivJxsIdcard = null;
    target.btnSubmit = null;

    // Removing each captured-target listener before dropping the stored view releases the activity
    // from all thirteen views.
    viewTvJxsDq.setOnClickListener(null);
    viewTvJxsDq = null;
    viewTvJxsQy.setOnClickListener(null);
    viewTvJxsQy = null;
    viewIvCancelSjh.setOnClickListener(null);
    viewIvCancelSjh = null;
    viewIvCancelYzm.setOnClickListener(null);
    viewIvCancelYzm = null;
    viewBtnYzm.setOnClickListener(null);
    viewBtnYzm = null;
    viewTvCjGw.setOnClickListener(null);
    viewTvCjGw = null;
    viewIvCancelGlyxm.setOnClickListener(null);
    viewIvCancelGlyxm = null;
    viewIvCancelZhmm.setOnClickListener(null);
    viewIvCancelZhmm = null;
    viewIvEyeZhmm.setOnClickListener(null);
    viewIvEyeZhmm = null;
    viewIvCancelZhmmRe.setOnClickListener(null);
    viewIvCancelZhmmRe = null;
    viewIvEyeZhmmRe.setOnClickListener(null);
    viewIvEyeZhmmRe = null;
    viewIvJxsIdcard.setOnClickListener(null);
    viewIvJxsIdcard = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
