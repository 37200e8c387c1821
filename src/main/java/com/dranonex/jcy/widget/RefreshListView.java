/*
 * Adds pull-down refresh and load-more at the bottom to ListView, driven by two flags.
 * onTouchEvent tracks a downward drag while the first row is showing, and sets refreshing when the
 * drag is released past a pixel threshold. onScrollStateChanged sets loadingMore when scrolling
 * stops on the last row. While either flag is set, isRefresh blocks new gestures; the owner clears
 * the flags by calling hideHeaderView or hideFooterView when its work ends.
 */
package com.dranonex.jcy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 可下拉刷新、滑到底部加载更多的 ListView；头部占第 0 行，数据从第 1 行开始
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag distance in pixels. A press at y 200 moved to 400 gives 200, which is past 150, so the
     * header asks the user to release.
     */
    private static final int PULL_DISTANCE = 150;
    private final View headerView;
    private final TextView tvHeader;
    private final View footerView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no press is being tracked, so a move or release without a recorded press is
     * ignored.
     */
    private float downY = -1;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false);
        tvHeader = headerView.findViewById(R.id.tv_refresh_state);
        footerView = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, false);
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        // Hiding both here also starts both flags at false.
        hideHeaderView();
        hideFooterView();
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /** 正在刷新或加载 */
    public boolean isRefresh() {
        return refreshing || loadingMore;
    }

    public void hideHeaderView() {
        refreshing = false;
        headerView.setVisibility(GONE);
        headerView.setPadding(0, 0, 0, 0);
    }

    public void hideFooterView() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && !isRefresh() && getFirstVisiblePosition() == 0 && ev.getY() > downY) {
                    headerView.setVisibility(VISIBLE);
                    tvHeader.setText(ev.getY() - downY > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && !isRefresh() && getFirstVisiblePosition() == 0 && ev.getY() - downY > PULL_DISTANCE) {
                    refreshing = true;
                    tvHeader.setText("正在刷新...");
                    if (onRefreshListener != null) {
                        onRefreshListener.onDownPullRefresh();
                    }
                } else if (!refreshing) {
                    headerView.setVisibility(GONE);
                }
                // Reset on every release, so the next gesture needs a press of its own.
                downY = -1;
                break;
            default:
        }
        // Always passed on, so the list still scrolls during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so the last position is the footer. The
        // size check skips an empty list: one header plus one footer with no data gives 2, which
        // is not more than 2.
        if (scrollState == SCROLL_STATE_IDLE && !isRefresh() && getLastVisiblePosition() == getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadingMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
