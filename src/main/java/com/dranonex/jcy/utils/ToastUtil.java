/*
 * Shows toasts in two ways. The first is a plain system toast built with UiUtil's context. The
 * second is a custom-layout toast whose Toast object, inflated view and TextView are kept in
 * static fields and reused on every later call, so each call rewrites the same text view instead
 * of building a new one.
 */
package com.dranonex.jcy.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;

public class ToastUtil {
    private static Toast mToast;
    private static View mToastRootView;
    private static TextView mToastTv;

    //基础的Toast
    public static void show(String text){
        Toast.makeText(UiUtil.getContext(),text,Toast.LENGTH_SHORT).show();
    }

    /**
     * 自定义布局的Toast
     * @param c
     * @param textResId
     */
    public static void showTopToast(Context c, int textResId) {
        // The view is inflated once, with the first caller's context, and kept afterwards; later
        // contexts are not used for inflation.
        if (mToastRootView == null || mToastTv == null) {
            mToastRootView = LayoutInflater.from(c).inflate(R.layout.toast_view, null);
            mToastTv = (TextView) mToastRootView.findViewById(R.id.toast_tv);
        }
        // setText(int) resolves textResId as a string resource.
        mToastTv.setText(textResId);
        if (mToast == null) {
            // The message given here is only used when the Toast is first created; the custom view
            // set below is what appears on screen.
            mToast = Toast.makeText(c, textResId, Toast.LENGTH_SHORT);
        }
        mToast.setView(mToastRootView);
        // Sets the root view's background to the transparent color resource.
        mToast.getView().setBackgroundResource(R.color.transparent);
        mToast.show();
    }

    public static void showTopToast(Context c, String summary) {
        if (mToastRootView == null || mToastTv == null) {
            mToastRootView = LayoutInflater.from(c).inflate(R.layout.toast_view, null);
            mToastTv = (TextView) mToastRootView.findViewById(R.id.toast_tv);
        }
        mToastTv.setText(summary);
        if (mToast == null) {
            mToast = Toast.makeText(c, summary, Toast.LENGTH_SHORT);
        }
        mToast.setView(mToastRootView);
        mToast.getView().setBackgroundResource(R.color.transparent);
        mToast.show();
    }

    /**
     * Runs the same steps as the String overload of showTopToast, with the same layout and
     * background.
     */
    public static void showTopToastWhite(Context c, String summary) {
        if (mToastRootView == null || mToastTv == null) {
            mToastRootView = LayoutInflater.from(c).inflate(R.layout.toast_view, null);
            mToastTv = (TextView) mToastRootView.findViewById(R.id.toast_tv);
        }
        mToastTv.setText(summary);
        if (mToast == null) {
            mToast = Toast.makeText(c, summary, Toast.LENGTH_SHORT);
        }
        mToast.setView(mToastRootView);
        mToast.getView().setBackgroundResource(R.color.transparent);
        mToast.show();
    }

}
