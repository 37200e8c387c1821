/*
 * List of stores for choosing people to notify. Each row shows a label from label(position) and is
 * styled as selected when the matching entry in flags is "1". The consultant grid subclass
 * overrides count, item and label so the same getView draws users instead of stores.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetStoreAndServerBean;

import java.util.List;

/**
 * 选择通知人：门店列表；flags 与列表一一对应，"1" 为选中（顾问网格 SelectPerGwAdapter 同样显示）
 */
public class SelectPerMdAdapter extends BaseAdapter {
    protected Context context;
    protected GetStoreAndServerBean.DataBean data;
    /**
     * Holds one entry per row in the same order; the adapter only reads it, so the caller updates
     * it and refreshes to change the selection.
     */
    private List<String> flags;

    public SelectPerMdAdapter(Context context, GetStoreAndServerBean.DataBean data, List<String> flags) {
        this.context = context;
        this.data = data;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        return data.getStore().size();
    }

    @Override
    public Object getItem(int position) {
        return data.getStore().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 第 position 项显示的名称 */
    protected String label(int position) {
        // The only per-row text source getView uses, which lets SelectPerGwAdapter show consultant
        // names with the same drawing code.
        return data.getStore().get(position).getStorename();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_per, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tv_select_name);
        // Any value other than "1", including null, counts as not selected; flags must be at least
        // as long as getCount, or this read fails.
        boolean selected = "1".equals(flags.get(position));
        name.setText(label(position));
        // Background and text colour are both set on every bind, so recycled rows never keep the
        // previous row's selection style.
        name.setBackgroundResource(selected ? R.drawable.btn_bc2 : R.drawable.btn_cancel2);
        name.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        return convertView;
    }
}
