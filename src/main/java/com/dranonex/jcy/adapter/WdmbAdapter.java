/*
 * Lists the user's script templates from a GetWordListBean, binding title and content for each
 * position. Three click targets, edit, delete and the whole row, each pass the row position to a
 * WdmbItemEditObserver, which owns the resulting action. The into flag selects the mode: when it
 * equals "1" the edit and delete views are hidden, so only the row click stays usable, as when
 * picking a template.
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
import com.dranonex.jcy.observer.WdmbItemEditObserver;

/**
 * 我的话术模板：点一行为选用，编辑、删除按钮（选择模板时 into 为 "1"，不显示编辑和删除）
 */
public class WdmbAdapter extends BaseAdapter {
    private Context context;
    private GetWordListBean list;
    private WdmbItemEditObserver observer;
    /**
     * Compared with "1".equals, so null or any other value means the normal mode with edit and
     * delete shown.
     */
    private String into;

    public WdmbAdapter(Context context, GetWordListBean list, WdmbItemEditObserver observer, String into) {
        this.context = context;
        this.list = list;
        this.observer = observer;
        this.into = into;
    }

    @Override
    public int getCount() {
        // getData() must return a non-null list; an empty list simply yields no rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wdmb, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_mb_title)).setText(list.getData().get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.tv_mb_content)).setText(list.getData().get(position).getContent());
        View edit = convertView.findViewById(R.id.tv_mb_edit);
        View del = convertView.findViewById(R.id.tv_mb_del);
        edit.setVisibility("1".equals(into) ? View.GONE : View.VISIBLE);
        del.setVisibility("1".equals(into) ? View.GONE : View.VISIBLE);
        // Listeners are reattached on every bind so that a recycled row reports its current
        // position to the observer.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.itemEditClick(v, position);
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.itemDelClick(v, position);
            }
        });
        // Set on the row view itself; taps on the visible edit and delete views are taken by their
        // own listeners and do not also trigger this one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.itemLayClick(v, position);
            }
        });
        return convertView;
    }
}
