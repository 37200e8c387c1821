/*
 * List adapter that shows a SelectAgencyBean's items as rows with name, user id, real name, phone
 * and an authorization button. getView reuses rows through a tag-stored holder, sets the button's
 * label and enabled state from each item's valid and state fields, and stores the row position in
 * the button's tag. One shared click listener reads that tag and forwards the view and position to
 * the JxsManageObserver supplied at construction.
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
import com.dranonex.jcy.model.SelectAgencyBean;
import com.dranonex.jcy.observer.JxsManageObserver;

public class JxsManageAdapter extends BaseAdapter {

    private Context context;
    private SelectAgencyBean list;
    private JxsManageObserver jxsManageObserver;

    public JxsManageAdapter(Context context, SelectAgencyBean list, JxsManageObserver jxsManageObserver) {
        this.context = context;
        this.list = list;
        this.jxsManageObserver = jxsManageObserver;
    }

    @Override
    public int getCount() {
        // The row count comes straight from the bean's item list, so the bean, its data and its
        // items must be non-null when the list is drawn.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jxsmanage, null);
            mHolder = new ViewHolder(convertView);
            // Storing the holder as the row's tag lets later calls for a recycled row skip the id
            // lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Only items whose valid is exactly "0" can be authorized; any other value, including "1",
        // shows the authorized label and disables the button. getValid must not be null here, or
        // equals throws.
        if (list.getData().getItems().get(position).getValid().equals("0")){
            // For an unauthorized item, state "2" labels the button re-authorize, while any other
            // state labels it go authorize; both stay tappable.
            if (list.getData().getItems().get(position).getState().equals("2")){
                mHolder.tvJxsmanageSq.setText("重新授权");
                mHolder.tvJxsmanageSq.setEnabled(true);
                mHolder.tvJxsmanageSq.setClickable(true);
            }else {
                mHolder.tvJxsmanageSq.setText("去授权");
                mHolder.tvJxsmanageSq.setEnabled(true);
                mHolder.tvJxsmanageSq.setClickable(true);
            }
        }else {
            // Both enabled and clickable are turned off in this branch and back on in the others,
            // because a recycled row can carry either setting.
            mHolder.tvJxsmanageSq.setText("已授权");
            mHolder.tvJxsmanageSq.setEnabled(false);
            mHolder.tvJxsmanageSq.setClickable(false);
        }

        mHolder.tvJxsmanageName.setText(list.getData().getItems().get(position).getAgencyname());
        mHolder.tvJxsmanageCode.setText(list.getData().getItems().get(position).getUserid());
        mHolder.tvJxsmanageUsername.setText(list.getData().getItems().get(position).getTruename());
        mHolder.tvJxsmanageTel.setText(list.getData().getItems().get(position).getTel());

        // Rewritten on every bind so a recycled button reports its current position, not the one
        // it had before.
        mHolder.tvJxsmanageSq.setTag(position);
        mHolder.tvJxsmanageSq.setOnClickListener(itemSqClick);

        return convertView;
    }

    View.OnClickListener itemSqClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer set during getView and is unboxed here before being
            // forwarded with the tapped view.
            int pos = (int) v.getTag();
            jxsManageObserver.itemSqClick(v, pos);
        }
    };

    static class ViewHolder{
        @BindView(R.id.tv_jxsmanage_name)
        TextView tvJxsmanageName;
        @BindView(R.id.tv_jxsmanage_sq)
        TextView tvJxsmanageSq;
        @BindView(R.id.tv_jxsmanage_code)
        TextView tvJxsmanageCode;
        @BindView(R.id.tv_jxsmanage_username)
        TextView tvJxsmanageUsername;
        @BindView(R.id.tv_jxsmanage_tel)
        TextView tvJxsmanageTel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
