/*
 * RefreshListView calls each of these once, then waits for hideHeaderView or hideFooterView.
 */
package com.dranonex.jcy.widget;

/**
 * RefreshListView 的下拉刷新与上拉加载回调
 */
public interface OnRefreshListener {
    void onDownPullRefresh();

    void onLoadingMore();
}
