/*
 * Sets up the title bar with text-based controls: the back and right-hand views are TextViews, so
 * the right side shows a string instead of an image. The five methods differ in where the views
 * are looked up (Activity or fragment root) and in what the left control shows: a back icon as
 * background, the fixed text "设置", a caller string, or whatever the layout declares. Each
 * getInstance call returns a new object. Every method finds the same three ids, which must exist
 * as TextViews, because the views are used without a null check.
 */
package com.dranonex.jcy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 加载标题栏的公共类
 */
public class InitTitleLayout2 {

    private Context mContext;
    public static InitTitleLayout2 getInstance(){
        return new InitTitleLayout2();
    }

    public void initByActivity(Activity activity, String titleStr, View.OnClickListener callBackListner,
                               String rightBtnImage, View.OnClickListener rightBtnOnClickListner){
        mContext = activity;

        //标题
        TextView title = activity.findViewById(R.id.tv_head_title);
        // A null title becomes empty text.
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        TextView reback = activity.findViewById(R.id.tv_head_callBack);
        // Without a back listener the left view keeps the visibility and content from its layout.
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            // The icon is set as the background, not as text or a compound drawable, so it is
            // drawn across the view's bounds.
            reback.setBackgroundResource(R.mipmap.icon_back);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        TextView rightBtn = activity.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            // rightBtnImage is shown as the button's text.
            rightBtn.setText(rightBtnImage);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }

    /**
     * Activity version whose left control shows fixed text instead of the back icon.
     */
    public void initByActivity2(Activity activity, String titleStr, View.OnClickListener callBackListner,
                               String rightBtnImage, View.OnClickListener rightBtnOnClickListner){
        mContext = activity;

        //标题
        TextView title = activity.findViewById(R.id.tv_head_title);
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        TextView reback = activity.findViewById(R.id.tv_head_callBack);
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            // The left control always reads "设置" here, whatever action the caller attaches to it.
            reback.setText("设置");
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        TextView rightBtn = activity.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            rightBtn.setText(rightBtnImage);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }

    /**
     * Fragment counterpart of initByActivity; it does not assign mContext.
     */
    public void initByFragment(View rootView, String titleStr, View.OnClickListener callBackListner,
                               String rightBtnImage, View.OnClickListener rightBtnOnClickListner){

        //标题
        TextView title = rootView.findViewById(R.id.tv_head_title);
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        TextView reback = rootView.findViewById(R.id.tv_head_callBack);
        // Only visibility and listener are set; the left control's text or drawable comes from the
        // layout.
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        TextView rightBtn = rootView.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            rightBtn.setText(rightBtnImage);
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }
    /**
     * leftBtnImage becomes the left control's text. The right control is made visible and
     * clickable, but its text is not changed here.
     */
    public void initByFragment2(View rootView, String titleStr, View.OnClickListener callBackListner,
                               String leftBtnImage, String rightBtnImage, View.OnClickListener rightBtnOnClickListner){

        //标题
        TextView title = rootView.findViewById(R.id.tv_head_title);
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        TextView reback = rootView.findViewById(R.id.tv_head_callBack);
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            reback.setText(leftBtnImage);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        TextView rightBtn = rootView.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }
    /**
     * Works like initByFragment2 but takes no right-hand text parameter.
     */
    public void initByFragment3(View rootView, String titleStr, View.OnClickListener callBackListner,
                                String leftBtnImage, View.OnClickListener rightBtnOnClickListner){

        //标题
        TextView title = rootView.findViewById(R.id.tv_head_title);
        title.setText(titleStr == null ? "" : titleStr);

        //返回键
        TextView reback = rootView.findViewById(R.id.tv_head_callBack);
        if (callBackListner != null){
            reback.setVisibility(View.VISIBLE);
            reback.setText(leftBtnImage);
            reback.setOnClickListener(callBackListner);
        }

        //右侧按钮
        TextView rightBtn = rootView.findViewById(R.id.tv_head_rightBtn);
        if (rightBtnOnClickListner != null){
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setOnClickListener(rightBtnOnClickListner);
        }
    }
}
