/*
 * Shows one row per item of a PersonLineBean, each with that item's inday text as title and a
 * MyGridView of people. getView reuses rows through a tag-stored ViewHolder. When vector is
 * non-empty, it wraps the non-null vector entries in maps under the key "ItemText" and hands them
 * to a new PersonLineAdapter for the row's grid. Rows are counted from the bean, while the title
 * check and grid contents read vector, so the caller must keep the two in step.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.PersonLineBean;
import com.dranonex.jcy.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PersonLineGvAdapter extends BaseAdapter {

    private Context context;
    /**
     * Caps how many people the grid shows: with more than 3 entries in vector only the first 3 are
     * passed on.
     */
    private int numGridShowLimit=3;//网格中最多显示的个数
    private PersonLineBean personLineBean;
    private Vector<PersonLineBean.DataBean.ItemsBean> vector;

    public PersonLineGvAdapter(Context context, PersonLineBean personLineBean, Vector<PersonLineBean.DataBean.ItemsBean> vector) {
        this.context = context;
        this.personLineBean = personLineBean;
        this.vector = vector;
    }

    @Override
    public int getCount() {
        // The count comes from the bean, not from vector, which must still hold an entry for each
        // position.
        return personLineBean.getData().getItems().size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_person_line_gv, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // With a null or empty vector nothing in the row is set. A new row keeps its layout
        // defaults and a recycled one keeps its earlier title and grid.
        if (vector!=null&&vector.size()>0){
            // The vector entry only decides whether the title is set. The text itself is read from
            // the bean at the same position.
            PersonLineBean.DataBean.ItemsBean mPersonLineBean = vector.get(position);
            if (mPersonLineBean!=null){
                mHolder.listTxtTitle.setText(personLineBean.getData().getItems().get(position).getInday());
            }
            
            if (vector.size()>0) {
                // categoryList collects every non-null entry of vector; categorySubList1 is filled
                // only when the limit is exceeded.
                ArrayList<HashMap<String, Object>> categoryList = new ArrayList<>();

                ArrayList<HashMap<String, Object>> categorySubList1 = new ArrayList<>();

                if (vector != null && vector.size() > 0) {
                    for (int i = 0; i < vector.size(); i++) {
                        PersonLineBean.DataBean.ItemsBean person = vector.get(i);
                        if (person != null) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("ItemText", person);
                            categoryList.add(map);
                        }
                    }
                }
                // The sublist is filled only when vector holds more than 3 entries, and null
                // entries among the first 3 are skipped. For example, 5 entries give at most 3,
                // while 3 or fewer are shown in full from categoryList.
                if (vector.size() > numGridShowLimit) {
                    for (int i = 0; i < numGridShowLimit; i++) {
                        PersonLineBean.DataBean.ItemsBean person = vector.get(i);
                        if (person != null) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("ItemText", person);
                            categorySubList1.add(map);
                        }
                    }
                }
                
                
                // The lists are built from the whole vector without regard to position, so every
                // row's grid receives the same entries. A new PersonLineAdapter is created on each
                // bind.
                PersonLineAdapter simpleAdapter1 = new PersonLineAdapter(context, personLineBean,
                        vector.size() > numGridShowLimit ? categorySubList1 : categoryList);
                mHolder.listGrid.setAdapter(simpleAdapter1);
            }

           
        }

        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.list_img_icon)
        ImageView listImgIcon;
        @BindView(R.id.list_txt_title)
        TextView listTxtTitle;
        @BindView(R.id.list_rel)
        RelativeLayout listRel;
        @BindView(R.id.list_grid)
        MyGridView listGrid;

        /**
         * ButterKnife.bind fills the four annotated fields from the inflated row.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
