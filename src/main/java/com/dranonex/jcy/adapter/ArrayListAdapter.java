/*
 * Generic list adapter that holds the item list and a LayoutInflater for subclasses. getView
 * reports when the first or last row is being bound through onReachTop and onReachBottom, then
 * hands drawing to getExView. getItemId is not implemented here, so concrete subclasses must
 * provide it.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据和 LayoutInflater，滑到首尾时通知子类
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    /**
     * Starts empty so getCount is 0 before setList is called.
     */
    protected List<T> list = new ArrayList<>();
    protected LayoutInflater mInflater;

    public ArrayListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws the list.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires every time row 0 is bound, not only once, so a subclass loading more data must
        // guard against repeated calls. With a single item both hooks fire for the same row.
        if (position == 0) {
            onReachTop();
        }
        if (position == list.size() - 1) {
            onReachBottom();
        }
        return getExView(position, convertView, parent);
    }

    protected abstract View getExView(int position, View convertView, ViewGroup parent);

    protected abstract void onReachBottom();

    protected abstract void onReachTop();
}
