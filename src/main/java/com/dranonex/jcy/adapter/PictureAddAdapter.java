/*
 * Shows a list of PictureBean cells, each either an add placeholder or a picture with a delete
 * icon and an optional set control. getView reuses cells through a tag-stored ViewHolder. It
 * decides the set control from the GetCustomerPhotoBean entry at the same position, and writes the
 * position into both controls' tags. Two shared listeners turn taps into the observer's set and
 * delete callbacks.
 */
package com.dranonex.jcy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetCustomerPhotoBean;
import com.dranonex.jcy.model.PictureBean;
import com.dranonex.jcy.observer.CusSelectPicObserver;

import java.util.List;

public class PictureAddAdapter extends BaseListAdapter<PictureBean> {

    @BindView(R.id.tv_setpic)
    TextView tvSetpic;
    @BindView(R.id.workorde_addpic_iv)
    ImageView workordeAddpicIv;
    private GetCustomerPhotoBean getCustomerPhotoBean;
    private CusSelectPicObserver cusSelectPicObserver;

    public PictureAddAdapter(Context context) {
        super(context);
    }

    /**
     * dataList holds the cells to draw, getCustomerPhotoBean supplies a head flag per position,
     * and the observer receives set and delete taps.
     */
    public PictureAddAdapter(Context context, List<PictureBean> dataList, GetCustomerPhotoBean getCustomerPhotoBean, CusSelectPicObserver cusSelectPicObserver) {
        super(context, dataList);
        this.getCustomerPhotoBean = getCustomerPhotoBean;
        this.cusSelectPicObserver = cusSelectPicObserver;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.workorder_addpic_item, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        PictureBean picAdd = dataList.get(position);

        // Positions past the photo data never show the set control; within range it is hidden for
        // the photo whose ishead is 1. For example, two photos with ishead 1 and 0 give hidden at
        // position 0, shown at 1 and hidden at 2.
        if (position>=getCustomerPhotoBean.getData().size()){
            mHolder.tvSetpic.setVisibility(View.INVISIBLE);
        }else {
            if (getCustomerPhotoBean.getData().get(position).getIshead() == 1) {
                mHolder.tvSetpic.setVisibility(View.INVISIBLE);
            } else {
                mHolder.tvSetpic.setVisibility(View.VISIBLE);
            }
        }

        // Status 0 draws the add-picture drawable without the delete icon. Status 1 shows the
        // stored bitmap with it. Any other status leaves the recycled image and icon untouched.
        switch (picAdd.getStatus()) {
            case 0:
                mHolder.workordeAddpicIv.setImageResource(R.drawable.add_picture);
                mHolder.cancelButtonImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mHolder.workordeAddpicIv.setImageBitmap(picAdd.getPictureBmp());
                mHolder.cancelButtonImg.setVisibility(View.VISIBLE);
                break;

        }

        // Both tags are rewritten on every bind since cells are recycled. The listeners unbox them
        // as the position.
        mHolder.tvSetpic.setTag(position);
        mHolder.tvSetpic.setOnClickListener(itemSetClick);
        mHolder.cancelButtonImg.setTag(position);
        mHolder.cancelButtonImg.setOnClickListener(itemDelClick);
        return convertView;
    }

    /**
     * Shared by every cell's set control; forwards the tapped view and position to the observer.
     */
    View.OnClickListener itemSetClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            cusSelectPicObserver.itemSetClick(v, pos);
        }
    };
    /**
     * Shared by every cell's delete icon; forwards the tapped view and position the same way.
     */
    View.OnClickListener itemDelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            cusSelectPicObserver.itemDelClick(v, pos);
        }
    };

    static
    class ViewHolder {
        @BindView(R.id.workorde_addpic_iv)
        ImageView workordeAddpicIv;
        @BindView(R.id.tv_setpic)
        TextView tvSetpic;
        @BindView(R.id.cancelButtonImg)
        ImageView cancelButtonImg;

        /**
         * ButterKnife.bind fills the three annotated fields from the inflated cell.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @OnClick(2131296346)
    public void onViewClicked() {
    }
}
