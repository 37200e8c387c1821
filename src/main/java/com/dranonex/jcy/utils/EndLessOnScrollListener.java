/*
 * Calls onLoadMore when a downward scroll shows the last item of a LinearLayoutManager list. It
 * remembers the item count at that moment, so the call happens once per list length.
 */
package com.dranonex.jcy.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滑到最后一项时调用 onLoadMore（列表变长之前只调用一次）；布局管理器在滑动时读取，可中途更换
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Item count at the last trigger. It starts at -1, so the first time the end is reached always
     * fires.
     */
    private int loadedAt = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Upward or zero scrolls are ignored. So are managers that are not LinearLayoutManager or
        // a subclass of it, such as GridLayoutManager.
        if (dy <= 0 || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int total = manager.getItemCount();
        // Example: with 20 items and position 19 visible, onLoadMore runs and loadedAt becomes 20.
        // Further scrolls do nothing until the count changes, for instance to 40.
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() == total - 1 && total != loadedAt) {
            loadedAt = total;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
