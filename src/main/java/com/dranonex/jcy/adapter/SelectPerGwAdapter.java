/*
 * Grid of consultants for choosing people to notify. It reuses the store list's row drawing and
 * selection styling, but takes its count, items and labels from the user list instead.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;

import com.dranonex.jcy.model.GetStoreAndServerBean;

import java.util.List;

/**
 * 选择通知人：顾问网格；flags 与顾问一一对应，"1" 为选中
 */
public class SelectPerGwAdapter extends SelectPerMdAdapter {

    public SelectPerGwAdapter(Context context, GetStoreAndServerBean.DataBean data, List<String> flags) {
        super(context, data, flags);
    }

    @Override
    public int getCount() {
        // flags must have at least as many entries as there are users, since the parent getView
        // reads flags by the same position.
        return data.getUser().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getUser().get(position);
    }

    @Override
    protected String label(int position) {
        return data.getUser().get(position).getServername();
    }
}
