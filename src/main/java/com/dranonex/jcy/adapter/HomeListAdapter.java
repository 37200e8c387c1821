/*
 * Adapter for the chat conversation list. Each row shows the avatar, the customer name (or the
 * nickname when that is empty), the last message and an unread badge. updateDatas swaps in a new
 * list and redraws the rows.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranonex.jcy.R;
import com.dranonex.jcy.model.HomeBean;

import java.util.List;

/**
 * 微信会话列表：头像、客户名（无则昵称）、最后一条消息、未读数
 */
public class HomeListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeBean.ListBean> list;

    public HomeListAdapter(Context context, List<HomeBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and refreshes every row; it must not be null.
     */
    public void updateDatas(List<HomeBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_list, parent, false);
        }
        // The name shown is cname, falling back to getNikeName only when cname is null or empty.
        HomeBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_home_name)).setText(
                TextUtils.isEmpty(bean.getCname()) ? bean.getNikeName() : bean.getCname());
        ((TextView) convertView.findViewById(R.id.tv_home_msg)).setText(bean.getLastmsg());
        TextView count = convertView.findViewById(R.id.tv_home_sl);
        // The badge shows only when the count is neither empty nor "0"; for example "3" shows the
        // badge and "0" hides it.
        boolean unread = !TextUtils.isEmpty(bean.getSl()) && !"0".equals(bean.getSl());
        count.setVisibility(unread ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a recycled row never keeps an old
        // count.
        count.setText(bean.getSl());
        // The same default avatar is used while loading and on failure, which also covers a
        // missing image URL.
        Glide.with(context).load(bean.getHeadimgurl()).placeholder(R.drawable.ic_per_cub).error(R.drawable.ic_per_cub)
                .into((ImageView) convertView.findViewById(R.id.iv_home_head));
        return convertView;
    }
}
