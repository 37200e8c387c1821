/*
 * Adapter for a grid of visitors, where each entry is a map whose "ItemText" value holds one
 * PersonLineBean visitor. Each cell shows that visitor's name and full created-date string.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.PersonLineBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * PersonLineGvAdapter 每一行中的访客网格，每格的 "ItemText" 为一个访客
 */
public class PersonLineAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HashMap<String, Object>> list;

    /**
     * The personLineBean argument is not stored; only the map list is used.
     */
    public PersonLineAdapter(Context context, PersonLineBean personLineBean, ArrayList<HashMap<String, Object>> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_person_line, parent, false);
        }
        // Every map must hold a PersonLineBean.DataBean.ItemsBean under "ItemText"; anything else
        // fails the cast when the row is drawn.
        PersonLineBean.DataBean.ItemsBean person = (PersonLineBean.DataBean.ItemsBean) list.get(position).get("ItemText");
        ((TextView) convertView.findViewById(R.id.tv_person_name)).setText(person.getName());
        ((TextView) convertView.findViewById(R.id.tv_person_time)).setText(person.getCreateddate());
        return convertView;
    }
}
