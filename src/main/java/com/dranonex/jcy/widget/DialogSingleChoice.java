/*
 * Shows a tappable list that dismisses the dialog and then reports the chosen text and its index.
 */
package com.dranonex.jcy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;

import java.util.List;

/**
 * 单选列表对话框：点中一项即回调并关闭
 */
public class DialogSingleChoice extends Dialog {
    private CallBackListener callBackListener;

    public DialogSingleChoice(Context context, String title, final List<String> items) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_single_choice);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ListView listView = findViewById(R.id.lv_choice);
        // The adapter and the click handler use the same list, so position always indexes the item
        // shown.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_single_choice, R.id.tv_choice, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed first. The callback is optional and read at click time,
                // so it may be set after construction.
                dismiss();
                if (callBackListener != null) {
                    callBackListener.getContent(items.get(position), position);
                }
            }
        });
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        void getContent(String content, int position);
    }
}
