/*
 * Connects a YgzhglAdapter.ViewHolder to the views of one inflated row through Butter Knife's
 * Unbinder contract. The constructor looks up each bound id under the given source view and stores
 * the result in the matching holder field, so the holder is usable as soon as construction
 * returns. unbind later sets every one of those fields back to null. The holder reference kept
 * between the two calls is the only state, and a second unbind on the same binding throws.
 */
package com.dranonex.jcy.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

public class YgzhglAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It stays set until unbind, which nulls it so that a repeated unbind can
     * be detected.
     */
    private YgzhglAdapter.ViewHolder target;

    /**
     * Must run on the UI thread. Each lookup searches the source view's tree for the id and casts
     * the result to the requested class. Butter Knife's findRequiredViewAsType throws when the id
     * is missing or the view has another type, and the quoted field text names the holder field in
     * that error. A layout lacking any of these ids therefore fails here rather than later in
     * getView.
     */
    @UiThread
    public YgzhglAdapter$ViewHolder_ViewBinding(YgzhglAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvDjhTel = Utils.findRequiredViewAsType(source, R.id.tv_djh_tel, "field 'tvDjhTel'", TextView.class);
        target.tvDjhName = Utils.findRequiredViewAsType(source, R.id.tv_djh_name, "field 'tvDjhName'", TextView.class);
        target.tvDjhGw = Utils.findRequiredViewAsType(source, R.id.tv_djh_gw, "field 'tvDjhGw'", TextView.class);
        target.tvDjhXzyg = Utils.findRequiredViewAsType(source, R.id.tv_djh_xzyg, "field 'tvDjhXzyg'", TextView.class);
        target.tvDjhGlfw = Utils.findRequiredViewAsType(source, R.id.tv_djh_glfw, "field 'tvDjhGlfw'", TextView.class);
        target.tvDjhRz = Utils.findRequiredViewAsType(source, R.id.tv_djh_rz, "field 'tvDjhRz'", TextView.class);
        target.layDjh = Utils.findRequiredViewAsType(source, R.id.lay_djh, "field 'layDjh'", LinearLayout.class);
        target.tvZcTel = Utils.findRequiredViewAsType(source, R.id.tv_zc_tel, "field 'tvZcTel'", TextView.class);
        target.tvZcName = Utils.findRequiredViewAsType(source, R.id.tv_zc_name, "field 'tvZcName'", TextView.class);
        target.tvZcGw = Utils.findRequiredViewAsType(source, R.id.tv_zc_gw, "field 'tvZcGw'", TextView.class);
        target.tvZcLz = Utils.findRequiredViewAsType(source, R.id.tv_zc_lz, "field 'tvZcLz'", TextView.class);
        target.tvZcCzmm = Utils.findRequiredViewAsType(source, R.id.tv_zc_czmm, "field 'tvZcCzmm'", TextView.class);
        target.tvZcSz = Utils.findRequiredViewAsType(source, R.id.tv_zc_sz, "field 'tvZcSz'", TextView.class);
        target.tvZcQd = Utils.findRequiredViewAsType(source, R.id.tv_zc_qd, "field 'tvZcQd'", TextView.class);
        target.layZc = Utils.findRequiredViewAsType(source, R.id.lay_zc, "field 'layZc'", LinearLayout.class);
        target.tvLzTel = Utils.findRequiredViewAsType(source, R.id.tv_lz_tel, "field 'tvLzTel'", TextView.class);
        target.tvLzName = Utils.findRequiredViewAsType(source, R.id.tv_lz_name, "field 'tvLzName'", TextView.class);
        target.tvLzGw = Utils.findRequiredViewAsType(source, R.id.tv_lz_gw, "field 'tvLzGw'", TextView.class);
        target.tvLzScyg = Utils.findRequiredViewAsType(source, R.id.tv_lz_scyg, "field 'tvLzScyg'", TextView.class);
        target.layYlz = Utils.findRequiredViewAsType(source, R.id.lay_ylz, "field 'layYlz'", LinearLayout.class);
        // These two holder fields are plain View, so findRequiredView is used with no type check.
        target.vZcTitle = Utils.findRequiredView(source, R.id.v_zc_title, "field 'vZcTitle'");
        target.vLzTitle = Utils.findRequiredView(source, R.id.v_lz_title, "field 'vLzTitle'");
        target.tvZcSummary = Utils.findRequiredViewAsType(source, R.id.tv_zc_summary, "field 'tvZcSummary'", TextView.class);
        target.tvZcSummary0 = Utils.findRequiredViewAsType(source, R.id.tv_zc_summary0, "field 'tvZcSummary0'", TextView.class);
        target.tvYlzSummary = Utils.findRequiredViewAsType(source, R.id.tv_ylz_summary, "field 'tvYlzSummary'", TextView.class);
        target.tvYlzSummary0 = Utils.findRequiredViewAsType(source, R.id.tv_ylz_summary0, "field 'tvYlzSummary0'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YgzhglAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before touching the holder, so any later call fails
        // the check above instead of quietly repeating the work.
        this.target = null;

        // Nulling each view reference lets the row's views be collected even if the holder object
        // outlives them.
        target.tvDjhTel = null;
        target.tvDjhName = null;
        target.tvDjhGw = null;
        target.tvDjhXzyg = null;
        target.tvDjhGlfw = null;
        target.tvDjhRz = null;
        target.layDjh = null;
        target.tvZcTel = null;
        target.tvZcName = null;
        target.tvZcGw = null;
        target.tvZcLz = null;
        target.tvZcCzmm = null;
        target.tvZcSz = null;
        target.tvZcQd = null;
        target.layZc = null;
        target.tvLzTel = null;
        target.tvLzName = null;
        target.tvLzGw = null;
        target.tvLzScyg = null;
        target.layYlz = null;
        target.vZcTitle = null;
        target.vLzTitle = null;
        target.tvZcSummary = null;
        target.tvZcSummary0 = null;
        target.tvYlzSummary = null;
        target.tvYlzSummary0 = null;
    }
}
