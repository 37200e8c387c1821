/*
 * Lists the address-book entries of a GetAddressBookBean, one row per item, showing name, position
 * and phone, plus an optional summary block. getView reuses rows through a ViewHolder kept in the
 * row's tag. It reads the item for the position from the bean on every access, and picks the
 * summary text from the role string. Tapping a row's SMS or phone icon goes through one shared
 * listener per icon, which hands the row position to the PersonContactObserver.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetAddressBookBean;
import com.dranonex.jcy.observer.PersonContactObserver;
import com.dranonex.jcy.utils.StringUtils;

/**
 * 电话本personContact
 */
public class PersonContactAdapter extends BaseAdapter {
    private Context context;
    private GetAddressBookBean list;
    private PersonContactObserver personContactObserver;
    private String type;//为"0"时隐藏人员摘要
    /**
     * No argument is checked. list must hold data with an item list, and type must be non-null
     * because getView calls equals on it.
     */
    public PersonContactAdapter(Context context, GetAddressBookBean list,
                                PersonContactObserver personContactObserver,String type) {
        this.context = context;
        this.list = list;
        this.personContactObserver = personContactObserver;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the bean's item list, so list, its data and items must
        // be non-null once the adapter is attached.
        return list.getData().getItems().size();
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
        ViewHolder mHolder;
        // A row is inflated and given its holder as tag only once; later calls read the holder
        // back. Every view state below is therefore set on each call, so a recycled row does not
        // keep the previous row's values.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_person_contact, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.tvName.setText(list.getData().getItems().get(position).getTruename());
        mHolder.tvZw.setText(list.getData().getItems().get(position).getAct());
        mHolder.tvTel.setText("电话："+list.getData().getItems().get(position).getTel());

        // The position goes into the icon's tag so the shared listeners can tell which row was
        // tapped. It is rewritten on every bind because recycled icons keep their old tag.
        mHolder.ivSms.setTag(position);
        mHolder.ivSms.setOnClickListener(itemSmsClick);
        mHolder.ivTel.setTag(position);
        mHolder.ivTel.setOnClickListener(itemTelClick);

        // Both branches set visibility so a recycled row cannot keep the other state. tvSumm is
        // filled below even when its layout is hidden.
        if (type.equals("0")){
            mHolder.laySumm.setVisibility(View.GONE);
        }else {
            mHolder.laySumm.setVisibility(View.VISIBLE);
        }
        mHolder.tvSumm.setText(list.getData().getItems().get(position).getUserid() + " " + list.getData().getItems().get(position).getAgencyname());
        // The role text picks the extra lines. A sales manager gets the "管理范围：" (management scope)
        // heading, a sales consultant gets "所属门店：" (store), and any other role hides both summary
        // views. The manager test runs first, so a role containing both strings takes the manager
        // branch.
        if (list.getData().getItems().get(position).getAct().contains("销售经理")){
            if (list.getData().getItems().get(position).getStorename().contains(",")){
                mHolder.tvSummary0.setVisibility(View.VISIBLE);
                mHolder.tvSummary.setVisibility(View.VISIBLE);
                // Codes and names are split on commas and paired by index, one pair per line. For
                // example, store "A1,B2" with storename "North,South" gives "A1 North\nB2
                // South\n". The loop runs over storename's length, so store needs at least as many
                // parts.
                String[] storename= list.getData().getItems().get(position).getStorename().split(",");
                String[] store= list.getData().getItems().get(position).getStore().split(",");
                String text="";
                for (int i=0;i<storename.length;i++){
                        text=text+store[i]+" "+storename[i]+"\n";
                }
                mHolder.tvSummary0.setText("管理范围：");
                mHolder.tvSummary.setText(text+"");
            }else if (StringUtils.isEmpty( list.getData().getItems().get(position).getStorename())){
                mHolder.tvSummary0.setVisibility(View.GONE);
                mHolder.tvSummary.setVisibility(View.GONE);
            }else {
                mHolder.tvSummary0.setVisibility(View.VISIBLE);
                mHolder.tvSummary.setVisibility(View.VISIBLE);
                mHolder.tvSummary0.setText("管理范围：");
                mHolder.tvSummary.setText(list.getData().getItems().get(position).getStore()+" "+list.getData().getItems().get(position).getStorename());
            }
        }else if (list.getData().getItems().get(position).getAct().contains("销售顾问")){
            if (list.getData().getItems().get(position).getStorename().contains(",")){
                mHolder.tvSummary0.setVisibility(View.VISIBLE);
                mHolder.tvSummary.setVisibility(View.VISIBLE);
                String[] storename= list.getData().getItems().get(position).getStorename().split(",");
                String[] store= list.getData().getItems().get(position).getStore().split(",");
                String text="";
                for (int i=0;i<storename.length;i++){
                        text=text+store[i]+" "+storename[i]+"\n";
                }
                mHolder.tvSummary0.setText(" 所属门店：");
                mHolder.tvSummary.setText(text+"");
            }else if (StringUtils.isEmpty( list.getData().getItems().get(position).getStorename())){
                mHolder.tvSummary0.setVisibility(View.GONE);
                mHolder.tvSummary.setVisibility(View.GONE);
            }else {
                mHolder.tvSummary0.setVisibility(View.VISIBLE);
                mHolder.tvSummary.setVisibility(View.VISIBLE);
                mHolder.tvSummary0.setText("所属门店：");
                mHolder.tvSummary.setText(list.getData().getItems().get(position).getStore()+" "+list.getData().getItems().get(position).getStorename());
            }

        }else {
            mHolder.tvSummary0.setVisibility(View.GONE);
            mHolder.tvSummary.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Shared by every row's SMS icon. It unboxes the Integer position set as the tag in getView
     * and passes it, with the tapped view, to the observer.
     */
    View.OnClickListener itemSmsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos=(int)v.getTag();
            personContactObserver.itemSmsClick(v,pos);
        }
    };
    /**
     * Same as the SMS listener, but for the phone icon and the observer's phone callback.
     */
    View.OnClickListener itemTelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos=(int)v.getTag();
            personContactObserver.itemTelClick(v,pos);
        }
    };
    /**
     * Holds one row's child views. ButterKnife.bind fills the annotated fields from the inflated
     * row view.
     */
    static
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_zw)
        TextView tvZw;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.iv_sms)
        ImageView ivSms;
        @BindView(R.id.iv_tel)
        ImageView ivTel;
        @BindView(R.id.lay_summ)
        LinearLayout laySumm;
        @BindView(R.id.tv_summ)
        TextView tvSumm;
        @BindView(R.id.tv_summary)
        TextView tvSummary;
        @BindView(R.id.tv_summary0)
        TextView tvSummary0;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
