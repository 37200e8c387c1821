/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so repeated get calls for the
 * same id skip findViewById. The row's tag must be left for this use: any other tag object fails
 * the cast.
 */
package com.dranonex.jcy.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的控件缓存：同一行的 findViewById 只查找一次
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
