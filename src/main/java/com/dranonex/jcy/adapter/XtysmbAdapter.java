/*
 * Shows the preset script templates read-only, using the same row layout as the user's own
 * templates. The edit and delete views are hidden once, when a row is inflated, and because
 * nothing in this adapter makes them visible again a recycled row keeps them hidden. Only title
 * and content are rebound per position, and no click handling is attached.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetWordListBean;

/**
 * 系统预设话术模板：只显示标题和内容
 */
public class XtysmbAdapter extends BaseAdapter {
    private Context context;
    private GetWordListBean list;

    public XtysmbAdapter(Context context, GetWordListBean list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // getData() must return a non-null list; an empty list gives an empty view.
        return list.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wdmb, parent, false);
            convertView.findViewById(R.id.tv_mb_edit).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_mb_del).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_mb_title)).setText(list.getData().get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_mb_content)).setText(list.getData().get(position).getContent());
        return convertView;
    }
}
