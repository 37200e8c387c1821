/*
 * List adapter that shows a GetStoreInfoBean's stores as rows with id and name, address, phone, a
 * toggle label and an optional edit label. Rows are recycled through a tag-stored holder; every
 * field, label and visibility is reapplied per position. Two shared listeners read the position
 * stored in each button's tag and pass the tapped view and that position to the
 * MenDianManageObserver given at construction, one per button.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetStoreInfoBean;
import com.dranonex.jcy.observer.MenDianManageObserver;

public class MenDianManageAdapter extends BaseAdapter {

    private Context context;
    private GetStoreInfoBean list;
    private MenDianManageObserver menDianManageObserver;

    public MenDianManageAdapter(Context context, GetStoreInfoBean list, MenDianManageObserver menDianManageObserver) {
        this.context = context;
        this.list = list;
        this.menDianManageObserver = menDianManageObserver;
    }

    @Override
    public int getCount() {
        // Rows equal the bean's store list size, so the bean, its data and its store list must be
        // non-null when the list is drawn.
        return list.getData().getStore().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenDianManageAdapter.ViewHolder mHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_mendian_manage, null);
            mHolder = new MenDianManageAdapter.ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (MenDianManageAdapter.ViewHolder) convertView.getTag();
        }

        // Id and name are joined by one space; a store with id 12 and name Shop shows "12 Shop".
        mHolder.itemMdName.setText(list.getData().getStore().get(position).getStoreid()+" "+list.getData().getStore().get(position).getStorename());
        // Address and phone get fixed Chinese label prefixes ("store address:" and "store phone:")
        // ahead of the raw values.
        mHolder.itemMdPos.setText("门店地址："+list.getData().getStore().get(position).getAddress());
        mHolder.itemMdTel.setText("门店电话："+list.getData().getStore().get(position).getTel());
        // State "1" gets the label 禁用 (disable); any other state gets 启用 (enable). getState must
        // not be null or equals throws.
        if (list.getData().getStore().get(position).getState().equals("1")){
            mHolder.itemMdJy.setText("禁用");
        }else {
            mHolder.itemMdJy.setText("启用");
        }
        // When ismarket is 0, the lay_mc label and edit button are hidden with INVISIBLE, so they
        // keep their space and the row layout does not shift; any other value shows both.
        if (list.getData().getStore().get(position).getIsmarket()==0){
            mHolder.layMc.setVisibility(View.INVISIBLE);
            mHolder.itemMdBj.setVisibility(View.INVISIBLE);
        }else {
            mHolder.layMc.setVisibility(View.VISIBLE);
            mHolder.itemMdBj.setVisibility(View.VISIBLE);
        }

        // Both tags are rewritten each bind so a recycled row's buttons report its current
        // position.
        mHolder.itemMdBj.setTag(position);
        mHolder.itemMdBj.setOnClickListener(itemBjClick);
        mHolder.itemMdJy.setTag(position);
        mHolder.itemMdJy.setOnClickListener(itemJyClick);

        return convertView;
    }

    View.OnClickListener itemBjClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag's Integer is unboxed; it was set in getView, so every bound button carries
            // one.
            int pos = (int) v.getTag();
            menDianManageObserver.itemBjClick(v, pos);
        }
    };
    View.OnClickListener itemJyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Routes to the observer's toggle callback, separate from the edit callback above,
            // with the same view-and-position arguments.
            int pos = (int) v.getTag();
            menDianManageObserver.itemJyClick(v, pos);
        }
    };

    static class ViewHolder{
        @BindView(R.id.item_md_bj)
        TextView itemMdBj;
        @BindView(R.id.item_md_name)
        TextView itemMdName;
        @BindView(R.id.item_md_jy)
        TextView itemMdJy;
        @BindView(R.id.item_md_pos)
        TextView itemMdPos;
        @BindView(R.id.item_md_tel)
        TextView itemMdTel;
        @BindView(R.id.lay_mc)
        TextView layMc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
