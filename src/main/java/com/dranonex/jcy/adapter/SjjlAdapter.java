/*
 * Adapts a GetDriveListBean of test-drive records to a list, reading every count, item and row
 * directly from list.getData().getItems(), so the view follows whatever that list holds at the
 * moment it is asked. Each row shows the customer with phone, car model, drive time and feedback
 * state, and its two action views report the row position to the SjjlObserver, which decides what
 * each action does.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetDriveListBean;
import com.dranonex.jcy.observer.SjjlObserver;

/**
 * 试驾记录：客户、电话、车型、试驾时间、反馈状态，查看反馈与发送问卷
 */
public class SjjlAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and never null-checked, so the bean must already carry data with an item
     * list before the list view first asks for a count.
     */
    private GetDriveListBean list;
    private SjjlObserver observer;

    public SjjlAdapter(Context context, GetDriveListBean list, SjjlObserver observer) {
        this.context = context;
        this.list = list;
        this.observer = observer;
    }

    @Override
    public int getCount() {
        return list.getData().getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getData().getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sjjl, parent, false);
        }
        GetDriveListBean.ItemsBean item = list.getData().getItems().get(position);
        ((TextView) convertView.findViewById(R.id.tv_sjjl_name)).setText(item.getCustname() + "  " + item.getPhone());
        ((TextView) convertView.findViewById(R.id.tv_sjjl_car)).setText("试驾车型：" + item.getCarmodel());
        ((TextView) convertView.findViewById(R.id.tv_sjjl_time)).setText("试驾时间：" + item.getDrivetime());
        ((TextView) convertView.findViewById(R.id.tv_sjjl_state)).setText("1".equals(item.getFeedback()) ? "已反馈" : "未反馈");
        // Listeners are replaced on every bind so that a recycled row reports its new position,
        // not the one it was first inflated for.
        convertView.findViewById(R.id.tv_sjjl_ck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.itemCkClick(v, position);
            }
        });
        convertView.findViewById(R.id.tv_sjjl_fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                observer.itemFsClick(v, position);
            }
        });
        return convertView;
    }
}
