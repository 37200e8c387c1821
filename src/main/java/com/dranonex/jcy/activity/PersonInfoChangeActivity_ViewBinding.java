/*
 * Connects PersonInfoChangeActivity's annotated fields to views in its layout and later releases
 * them. The two-argument constructor looks up each id under the source view and casts it to the
 * field's type. The one-argument form uses the window's decor view, so setContentView must already
 * have run. unbind nulls every field and may be called only once.
 */
package com.dranonex.jcy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dranonex.jcy.R;

/**
 * Holds the bound activity until unbind, which is what lets unbind detect a second call.
 */
public class PersonInfoChangeActivity_ViewBinding implements Unbinder {
    private PersonInfoChangeActivity target;

    @UiThread
    public PersonInfoChangeActivity_ViewBinding(PersonInfoChangeActivity target)
    {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found beneath it.
        this(target,target.getWindow().getDecorView());
    }
    @UiThread
    public PersonInfoChangeActivity_ViewBinding(PersonInfoChangeActivity target, View source)
    {
        this.target=target;
        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted field name is used only in that error message.
        target.tvHeadCallBack = Utils.findRequiredViewAsType(source, R.id.tv_head_callBack, "field 'tvHeadCallBack'",TextView.class);
        target.tvHeadTitle= Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'tvHeadTitle'",TextView.class);
        target.tvHeadRightBtn=Utils.findRequiredViewAsType(source, R.id.tv_head_rightBtn, "field 'tvHeadRightBtn'",TextView.class);
        target.tvYhm=Utils.findRequiredViewAsType(source, R.id.tv_yhm, "field 'tvYhm'",TextView.class);
        // The view classes here must match the field types declared in the activity; the three
        // editable fields are EditText.
        target.tvYhmOther=Utils.findRequiredViewAsType(source, R.id.tv_yhm_other, "field 'tvYhmOther'",EditText.class);
        target.tvZsxm=Utils.findRequiredViewAsType(source, R.id.tv_zsxm, "field 'tvZsxm'",TextView.class);
        target.tvZsxmOther=Utils.findRequiredViewAsType(source, R.id.tv_zsxm_other, "field 'tvZsxmOther'",EditText.class);
        target.tvLxdh=Utils.findRequiredViewAsType(source, R.id.tv_lxdh, "field 'tvLxdh'",TextView.class);
        target.tvLxdhOther=Utils.findRequiredViewAsType(source, R.id.tv_lxdh_other, "field 'tvLxdhOther'",TextView.class);
        target.tvYhjs=Utils.findRequiredViewAsType(source, R.id.tv_yhjs, "field 'tvYhjs'",TextView.class);
        target.tvYhjsOther=Utils.findRequiredViewAsType(source, R.id.tv_yhjs_other, "field 'tvYhjsOther'",TextView.class);
        target.tvSsmd=Utils.findRequiredViewAsType(source, R.id.tv_ssmd, "field 'tvSsmd'",TextView.class);
        target.tvSsmdOther=Utils.findRequiredViewAsType(source, R.id.tv_ssmd_other, "field 'tvSsmdOther'",TextView.class);
        target.tvIdNum=Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'",EditText.class);
        target.tvXuel=Utils.findRequiredViewAsType(source, R.id.tv_xuel, "field 'tvXuel'",TextView.class);
        target.tvXlOther=Utils.findRequiredViewAsType(source, R.id.tv_xl_other, "field 'tvXlOther'",TextView.class);
        target.tvGw=Utils.findRequiredViewAsType(source, R.id.tv_gw, "field 'tvGw'",TextView.class);
        target.tvGvOther=Utils.findRequiredViewAsType(source, R.id.tv_gv_other, "field 'tvGvOther'",TextView.class);
        target.tvRzsj=Utils.findRequiredViewAsType(source, R.id.tv_rzsj, "field 'tvRzsj'",TextView.class);
        target.tvRzsjOther=Utils.findRequiredViewAsType(source, R.id.tv_rzsj_other, "field 'tvRzsjOther'",TextView.class);
        target.tvDzyj=Utils.findRequiredViewAsType(source, R.id.tv_dzyj, "field 'tvDzyj'",TextView.class);
        target.tvDzyjOther=Utils.findRequiredViewAsType(source, R.id.tv_dzyj_other, "field 'tvDzyjOther'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing the field first makes any later call hit the
        // IllegalStateException.
        PersonInfoChangeActivity target =this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views once unbind has been
        // called.
        target.tvHeadCallBack=null;
        target.tvHeadTitle=null;
        target.tvHeadRightBtn=null;
        target.tvYhm=null;
        target.tvYhmOther=null;
        target.tvZsxm=null;
        target.tvZsxmOther=null;
        target.tvLxdh=null;
        target.tvLxdhOther=null;
        target.tvYhjs=null;
        target.tvYhjsOther=null;
        target.tvSsmd=null;
        target.tvSsmdOther=null;
        target.tvIdNum=null;
        target.tvXuel=null;
        target.tvXlOther=null;
        target.tvGw=null;
        target.tvGvOther=null;
        target.tvRzsj=null;
        target.tvRzsjOther=null;
        target.tvDzyj=null;
        target.tvDzyjOther=null;
    }
}
