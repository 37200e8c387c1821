/*
 * Fills in a shared title bar (title text, back icon, right-hand icon) either inside an Activity
 * or under a fragment's root view. Both methods look up the same three view ids, so the layout
 * passed in must contain them. Each getInstance call returns a new object, and no state carries
 * from one call to the next.
 */
package com.dranonex.jcy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 加载标题栏的公共类
 */
public class InitTitleLayout {

    private Context mContext;
    public static InitTitleLayout getInstance(){
        return new InitTitleLayout();
    }

    public void initByActivity(Activity activity, String titleStr, View.OnClickListener callBackListner,
                               int rightBtnImage, View.OnClickListener rightBtnOnClickListner){
        mContext = activity;

        //标题
        TextView title = activity.findViewById(R.id.tv_head_title);
        // A null title is shown as empty text instead of throwing or showing "null".
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        ImageView reback = activity.findViewById(R.id.tv_head_callBack);
        // With a null listener the back view is left untouched, so its visibility stays whatever
        // the layout declares.
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            reback.setImageResource(R.mipmap.icon_back);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        ImageView rightBtn = activity.findViewById(R.id.tv_head_rightBtn);
        // The image is only applied together with the listener, so an image passed with a null
        // listener shows nothing.
        if (rightBtnOnClickListner != null){
            rightBtn.setImageResource(rightBtnImage);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }

    public void initByFragment(View rootView, String titleStr, View.OnClickListener callBackListner,
                               int rightBtnImage, View.OnClickListener rightBtnOnClickListner){

        //标题
        TextView title = rootView.findViewById(R.id.tv_head_title);
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        ImageView reback = rootView.findViewById(R.id.tv_head_callBack);
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            reback.setImageResource(R.mipmap.icon_back);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        ImageView rightBtn = rootView.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            rightBtn.setImageResource(rightBtnImage);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }
}
