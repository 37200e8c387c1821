/*
 * Shows one image from a URL in a new full-screen dialog. Glide loads the image into a plain
 * ImageView, and tapping the image closes the dialog.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonex.jcy.R;

/**
 * 全屏查看一张图片，点击关闭
 */
public class LargePopUtil {

    public static void showPopupWindow(Context context, String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // setTag(int, Object) only accepts keys that are resource ids, so giving the view that id
        // makes the setTag call below valid.
        imageView.setId(R.id.iv_large);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same drawable is used while loading and on failure, so a null or broken URL still
        // shows the placeholder.
        Glide.with(context).load(url).placeholder(R.drawable.ic_per_cub).error(R.drawable.ic_per_cub).into(imageView);
        // Keeps the URL on the view under the iv_large key.
        imageView.setTag(R.id.iv_large, url);
        dialog.show();
    }
}
