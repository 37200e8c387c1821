/*
 * List adapter for phone contacts, showing each entry's name and number in an item_contact row.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.PhoneInfoBean;

import java.util.List;

/**
 * 手机通讯录列表：姓名和号码
 */
public class ContactAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneInfoBean> list;

    /**
     * Keeps the given list as is; it must not be null because getCount reads its size.
     */
    public ContactAdapter(Context context, List<PhoneInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view; a reused row has both text views
        // overwritten below, so no old values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).getName());
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(list.get(position).getNumber());
        return convertView;
    }
}
