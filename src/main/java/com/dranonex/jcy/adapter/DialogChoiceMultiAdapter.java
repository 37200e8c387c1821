/*
 * List adapter for a multi-choice dialog that draws each string as a row and toggles a
 * per-position selected flag when the row is tapped. The flags live in one static LinkedHashMap
 * shared by every instance; the constructor replaces it with an empty map, so callers must put an
 * entry for each position (through getIsSelected or setIsSelected) before rows are drawn. Each tap
 * flips the flag and restyles the row at once; rebinding reads the same map so recycled rows show
 * the right state.
 */
package com.dranonex.jcy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.utils.LogUtil;

import java.util.LinkedHashMap;

public class DialogChoiceMultiAdapter extends ArrayListAdapter<String> {
    private String morenS="";
    private String[] s2;
    public DialogChoiceMultiAdapter(Context context,String s, String[] str){
        super(context);
        // Replacing the static map here drops every selection kept for any earlier instance of
        // this adapter.
        isSelected = new LinkedHashMap<Integer, Boolean>();

        morenS=s;
        s2=str;

        LogUtil.e("----morens-","-->"+s+"<--");
        for (int i=0;i<str.length;i++){
            LogUtil.e("----s2-","-->"+str[i]+"<--");
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Recycled rows skip inflation; all state shown below is reapplied on every call, so
            // stale styling from another position does not leak.
            convertView = mInflater.inflate(R.layout.dialog_item_multi_choice,parent,false);
        }
        final String bean = list.get(position);

        final RelativeLayout layRe=ViewHolder.get(convertView,R.id.lay_re);
        final TextView nameTv = ViewHolder.get(convertView,R.id.children_name);
        nameTv.setText(bean);
        final View finalConvertView = convertView;
        // A new listener is set on each bind so the captured position always matches the row
        // currently shown, even after recycling.
        layRe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Boolean is unboxed, so a position with no map entry fails here; the entry
                // must exist beforehand.
                if (getIsSelected().get(position)){
                    LogUtil.e("----pos-","false--");
                    // Selected rows become unselected: the flag is stored false and the row takes
                    // the btn_cancel2 background with black text.
                    isSelected.put(position, false);
                    setIsSelected(isSelected);
                    layRe.setBackgroundResource(R.drawable.btn_cancel2);
                    nameTv.setTextColor(finalConvertView.getResources().getColor(R.color.black));
                }else {
                    // Unselected rows become selected: the flag is stored true and the row takes
                    // the btn_bc2 background with white text, matching the rendering below.
                    isSelected.put(position, true);
                    LogUtil.e("----pos-","true--");
                    setIsSelected(isSelected);
                    layRe.setBackgroundResource(R.drawable.btn_bc2);
                    nameTv.setTextColor(finalConvertView.getResources().getColor(R.color.white));
                }
            }
        });

        //按当前选中状态显示
        if (getIsSelected().get(position)){
            // Same styling as the click branches, so a redraw and a tap agree on how a given flag
            // looks.
            layRe.setBackgroundResource(R.drawable.btn_bc2);
            nameTv.setTextColor(finalConvertView.getResources().getColor(R.color.white));
        }else {
            layRe.setBackgroundResource(R.drawable.btn_cancel2);
            nameTv.setTextColor(finalConvertView.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    /**
     * Static, so the selection is one global state for the class rather than per adapter object.
     */
    private static LinkedHashMap<Integer, Boolean> isSelected;

    public static LinkedHashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(LinkedHashMap<Integer, Boolean> isSelected) {
        DialogChoiceMultiAdapter.isSelected = isSelected;
    }

    @Override
    protected void onReachBottom() {

    }

    @Override
    protected void onReachTop() {
    }
}
