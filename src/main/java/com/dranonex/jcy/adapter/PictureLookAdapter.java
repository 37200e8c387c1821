/*
 * Adapter for a grid of customer photo thumbnails built from a list of image URLs and loaded with
 * Glide.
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
 * 客户照片缩略图网格
 */
public class PictureLookAdapter extends BaseListAdapter<String> {

    public PictureLookAdapter(Context context, List<String> urls) {
        super(context, urls);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picture_look, parent, false);
        }
        // The default avatar is used both while loading and when loading fails.
        Glide.with(context).load(dataList.get(position)).placeholder(R.drawable.ic_per_cub)
                .error(R.drawable.ic_per_cub).into((ImageView) convertView.findViewById(R.id.iv_picture));
        return convertView;
    }
}
