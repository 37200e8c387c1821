/*
 * Shows a checkable list in which labels and ids are paired by index. It sets the adapter's
 * selection map from a comma-separated preselected string. On confirm, the dialog builds one
 * segment per id from that map, dismisses itself, and then passes the string to the callback if
 * one is set.
 */
package com.dranonex.jcy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.DialogChoiceMultiAdapter;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 多选列表对话框：preselected 中的 id 默认选中；确定时每一项回传一段，选中为 id、未选中为 "*"，各以 "," 结尾
 */
public class DialogMultiChoice extends Dialog {
    private CallBackListenerMulti callBackListenerMulti;

    public DialogMultiChoice(Context context, String title, String[] labels, String preselected, final String[] ids) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_multi_choice);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        DialogChoiceMultiAdapter adapter = new DialogChoiceMultiAdapter(context, preselected, ids);
        LinkedHashMap<Integer, Boolean> selected = new LinkedHashMap<>();
        // Wrapping both sides in commas makes only whole ids match. With preselected "1,12", the
        // id "2" is not matched, because ",2," does not occur. A null preselected string selects
        // nothing.
        String chosen = "," + (preselected == null ? "" : preselected) + ",";
        for (int i = 0; i < ids.length; i++) {
            selected.put(i, chosen.contains("," + ids[i] + ","));
        }
        // The selection map lives in a static field of the adapter, so it is shared with any other
        // instance. It must be set before the list is shown.
        DialogChoiceMultiAdapter.setIsSelected(selected);
        // labels and ids are matched by index, so they should have the same length.
        adapter.setList(Arrays.asList(labels));
        ((ListView) findViewById(R.id.lv_choice)).setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder content = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    // The map must hold every index, because get(i) is unboxed. Example: ids {a,
                    // b, c} with only b checked gives "*,b,*,".
                    content.append(DialogChoiceMultiAdapter.getIsSelected().get(i) ? ids[i] : "*").append(",");
                }
                dismiss();
                // The callback is read at click time, so it can be set after the dialog is built.
                if (callBackListenerMulti != null) {
                    callBackListenerMulti.getContent(content.toString());
                }
            }
        });
    }

    public void setCallBackListenerMulti(CallBackListenerMulti callBackListenerMulti) {
        this.callBackListenerMulti = callBackListenerMulti;
    }

    public interface CallBackListenerMulti {
        void getContent(String content);
    }
}
