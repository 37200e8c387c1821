/*
 * Single callback method, so an option tap can be handled by a lambda.
 */
package com.dranonex.jcy.widget;

/**
 * AlertView 选项的点击回调，position 为选项在 others 中的位置
 */
public interface OnAlertItemClickListener {
    void onItemClick(AlertView alertView, int position);
}
