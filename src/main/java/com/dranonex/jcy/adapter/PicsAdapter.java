/*
 * Adapter that shows a list of image URLs, one image per row, loaded with Glide.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonex.jcy.R;

import java.util.List;

/**
 * 图片组：每行一张图片
 */
public class PicsAdapter extends BaseListAdapter<String> {

    public PicsAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pics, parent, false);
        }
        // The launcher icon shows while the image loads and none_pic is shown if it fails.
        Glide.with(context).load(dataList.get(position)).placeholder(R.mipmap.ic_launcher).error(R.mipmap.none_pic)
                .into((ImageView) convertView.findViewById(R.id.iv_pics));
        return convertView;
    }
}
