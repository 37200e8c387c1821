/*
 * Base adapter that keeps a Context and a data list, answering count, item and id from that list
 * so subclasses only have to write getView.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有 Context 和数据列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> dataList;

    public BaseListAdapter(Context context) {
        // Starts with an empty list so getCount returns 0 instead of failing.
        this(context, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the id.
        return position;
    }
}
