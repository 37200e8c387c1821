/*
 * Shows a list dialog of choices with a cancel row. The optional destructive items come first,
 * then the others, and cancel is appended last. Tapping any row dismisses the dialog. Only real
 * choices reach the listener, with their position in the combined list.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部选项框（ActionSheet）：标题、选项、取消；点中选项回调其位置
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnAlertItemClickListener listener) {
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_single_choice);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        final List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        // others must not be null, while destructive is optional.
        items.addAll(Arrays.asList(others));
        // Counted before cancel is added, so cancel's position equals options.
        final int options = items.size();
        items.add(cancel);
        ListView listView = dialog.findViewById(R.id.lv_choice);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_single_choice, R.id.tv_choice, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback.
                dialog.dismiss();
                // Example: destructive {"Delete"} and others {"Edit"} give positions 0, 1 and 2
                // (cancel). Tapping position 2 only closes the dialog. The listener may be null.
                if (position < options && listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
