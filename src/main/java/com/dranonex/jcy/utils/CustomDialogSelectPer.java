/*
 * Builds a dialog that lists stores in a list and their users in a grid, all selected at first,
 * and saves the chosen users' server ids to preferences on confirm. Builder gathers the title,
 * message, button texts, listeners and the two DataBean sources through chained setters. create()
 * inflates the layout, builds two parallel "1"/"0" selection lists and hands them to the adapters.
 * Clicking a store toggles it and every user sharing its storeid; clicking a user toggles it and
 * clears or sets its store. setEnabled, textIsEmpty and modifyButtonEnabled act on the button
 * found in create(), so they only work after it.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.adapter.SelectPerGwAdapter;
import com.dranonex.jcy.adapter.SelectPerMdAdapter;
import com.dranonex.jcy.model.GetStoreAndServerBean;
import com.dranonex.jcy.widget.MyGridView;
import com.dranonex.jcy.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors only pass through to Dialog; Builder.create() uses the themed one with
 * R.style.Dialog.
 */
public class CustomDialogSelectPer extends Dialog {

    public CustomDialogSelectPer(Context context) {
        super(context);
    }

    public CustomDialogSelectPer(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return the builder for chaining; nothing touches views until
     * create(), which reads every field set so far.
     */
    public static class Builder {
        private Context context;
        private String title;
        private View contentView;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View messageView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        private Button positiveButton;
        private ImageView cancelButtonImg;
        private OnClickListener cancelButtonClickListener;
        /**
         * Summed by modifyButtonEnabled, so setStatuses must be called before that method.
         */
        private int[] statuses;
        /**
         * Selection state parallel to the store list (lvMd) and the user list (lvGw): index k
         * holds "1" when item k is selected and "0" when not. Both lists are rebuilt on each
         * create().
         */
        private List<String> lvMd;
        private List<String> lvGw;
        /**
         * The adapters get the same list objects that the click handlers change, so a
         * notifyDataSetChanged call is enough to redraw the new states.
         */
        private SelectPerMdAdapter selectPerMdAdapter;
        private SelectPerGwAdapter selectPerGwAdapter;

        /**
         * selectFggGw supplies users through getUser() and selectFggMd supplies stores through
         * getStore(); create() reads both without a null check, so they must be set first.
         */
        public GetStoreAndServerBean.DataBean selectFggGw;
        private GetStoreAndServerBean.DataBean selectFggMd;

        public Builder setSelectFggGw(GetStoreAndServerBean.DataBean selectFggGw) {
            this.selectFggGw = selectFggGw;
            return this;
        }
        public Builder setSelectFggMd(GetStoreAndServerBean.DataBean selectFggMd) {
            this.selectFggMd = selectFggMd;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonImg(OnClickListener listener) {
            this.cancelButtonClickListener = listener;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessageView(View v){
            this.messageView = v;
            return this;
        }

        public Builder setStatuses(int[] statuses) {
            this.statuses = statuses;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }



        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }



        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }



        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * positiveButton is only assigned in create() when a positive text was given. Enabled uses
         * the btn_cancel_selector background and disabled uses dialog_positivebutton_bg.
         */
        public void setEnabled(boolean isEnabled) {
            if (isEnabled) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(isEnabled);
        }

        /**
         * The inverse of setEnabled: an empty text disables the button, and a non-empty one
         * enables it.
         */
        public Builder textIsEmpty(boolean isEmpty){
            if (!isEmpty) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(!isEmpty);
            return this;
        }

        /**
         * The button is enabled when the statuses add up to non-zero. For example, {0,0,1} sums to
         * 1 and enables it, while {0,0} or an empty array sums to 0 and disables it.
         */
        public Builder modifyButtonEnabled() {
            int sum = 0;
            for (int i = 0; i < statuses.length; i++) {
                sum += statuses[i];
            }
            if (sum == 0) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }
            return this;
        }

        /**
         * Create the custom Dialog
         */
        public CustomDialogSelectPer create() {
            // The layout is inflated with a null root, so its size comes from the LayoutParams
            // given to addContentView below.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialogSelectPer dialog = new CustomDialogSelectPer(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout_select_per, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            TextView tv_title = (TextView) layout.findViewById(R.id.title);
            tv_title.setText(title);
            TextView tv_md = (TextView) layout.findViewById(R.id.tv_md);
            MyListView lv_md = (MyListView) layout.findViewById(R.id.lv_md);
            MyGridView gv_gw = (MyGridView) layout.findViewById(R.id.lv_gw);
            LogUtil.e("----Dia-Md-size---", "size=" + selectFggMd.getStore().size()+"--");
            LogUtil.e("----Dia-Gw-size---", "size=" + selectFggGw.getUser().size()+"--");

            // New lists on each call drop any earlier selection; each gets one "1" per store or
            // user, so everything starts selected.
            lvMd = new ArrayList<>();
            lvGw = new ArrayList<>();

            // 默认全部选中
            for (int i = 0; i < selectFggMd.getStore().size(); i++) {
                lvMd.add("1");
            }

            for (int i = 0; i < selectFggGw.getUser().size(); i++) {
                lvGw.add("1");
            }

            // The store header is hidden when the saved agencyid, lowercased, contains "zb" or
            // "dfsk". The default "" contains neither, so the header shows.
            if (PrefUtil.getString(context,"agencyid","").toLowerCase().contains("zb") ||PrefUtil.getString(context,"agencyid","").toLowerCase().contains("dfsk")) {
                tv_md.setVisibility(View.GONE);
            } else {
                tv_md.setVisibility(View.VISIBLE);
            }

            selectPerGwAdapter = new SelectPerGwAdapter(context, selectFggGw, lvGw);
            selectPerMdAdapter = new SelectPerMdAdapter(context, selectFggMd, lvMd);
            lv_md.setAdapter(selectPerMdAdapter);
            gv_gw.setAdapter(selectPerGwAdapter);
            //给门店和顾问 设置点击事件
            lv_md.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Toggles the clicked store, then gives that same new state to every user
                    // whose storeid equals the store's, wherever those users sit in the list. If
                    // users 0 and 2 belong to store 1, clicking a selected store 1 sets lvMd[1],
                    // lvGw[0] and lvGw[2] to "0".
                    LogUtil.e("-----门店--Hit--", "门店点击第"+position+"个 门店ID=" + selectFggMd.getStore().get(position).getStoreid()+"  门店Name=" +selectFggMd.getStore().get(position).getStorename()+ " 门店人数="+selectFggMd.getStore().get(position).getMendianNum());

                    //如果门店是选中的
                    if (lvMd.get(position).equals("1")) {
                        //将该门店改成false
                        lvMd.set(position, "0");
                        //这个门店下的所有顾问也 改成 false
                        //顾问对应门店的关系
                        for (int i = 0; i < selectFggGw.getUser().size(); i++) {
                            if (selectFggGw.getUser().get(i).getStoreid().equals(selectFggMd.getStore().get(position).getStoreid())) {
                                lvGw.set(i, "0");
                            }
                        }
                    } else {
                        //将该门店改成true
                        lvMd.set(position, "1");
                        //这个门店下的所有顾问也 改成 true
                        //顾问对应门店的关系
                        for (int i = 0; i < selectFggGw.getUser().size(); i++) {
                            if (selectFggGw.getUser().get(i).getStoreid().equals(selectFggMd.getStore().get(position).getStoreid())) {
                                lvGw.set(i, "1");
                            }
                        }
                    }
                    // Both adapters are refreshed because one click can change both lists.
                    selectPerMdAdapter.notifyDataSetChanged();
                    selectPerGwAdapter.notifyDataSetChanged();
                }
            });
            gv_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Deselecting a user also clears its store once no user in that store's block
                    // is still selected. Selecting a user sets its store again. Blocks assume
                    // users are ordered store by store, with each store owning as many consecutive
                    // users as its getMendianNum count.
                    LogUtil.e("-----顾问--Hit--", "顾问点击第"+position+"个" + "  顾问所属门店Id=" + selectFggGw.getUser().get(position).getStoreid()+"顾问所属门店Name=" + selectFggGw.getUser().get(position).getStoreid());

                    //判断当前顾问选中没选中 该顾问选中 才能去寻找上级 否则 改正状态  false
                    if (lvGw.get(position).equals("1")) {
                        //将该顾问改成false
                        lvGw.set(position, "0");
                        //该顾问的上级门店改成false
                        //遍历当前门店
                        for (int i = 0; i < selectFggMd.getStore().size(); i++) {
                            if (selectFggGw.getUser().get(position).getStoreid().equals(selectFggMd.getStore().get(i).getStoreid())) {
                                //当前门店索引 之前 门店包含的所有顾问
                                //判断整个门店 是不是都是false
                                int temp = 0;
                                // temp is the block offset, the sum of the counts of all stores
                                // before i, each parsed with Integer.parseInt. For store 0, the
                                // branch below starts from tempJ and does not read temp.
                                if (i == 0) {
                                    temp += Integer.parseInt(selectFggMd.getStore().get(0).getMendianNum());
                                } else {
                                    for (int j = 0; j < i; j++) {
                                        temp += Integer.parseInt(selectFggMd.getStore().get(j).getMendianNum());
                                    }
                                }

                                if (i == 0) {
                                    // tempJ is the index of the first user with a non-empty
                                    // storeid; the blocks start there. It stays -1 if no such user
                                    // exists.
                                    String allZero = "";
                                    int tempJ = -1;
                                    for (int j = 0; j < selectFggGw.getUser().size(); j++) {
                                        if (!StringUtils.isEmpty(selectFggGw.getUser().get(j).getStoreid())) {
                                            tempJ = j;
                                            break;
                                        }
                                    }
                                    // Example: with tempJ = 1 and store 0's count 3, users 1, 2
                                    // and 3 are checked.
                                    for (int x = tempJ; x < tempJ + Integer.parseInt(selectFggMd.getStore().get(i).getMendianNum()); x++) {
                                        if(lvGw.get(x).equals("1")) {
                                            allZero += "1";
                                        } else {
                                            allZero += "0";
                                        }
                                    }
                                    // allZero holds one character per user in the block. The store
                                    // is cleared only when none of them is "1".
                                    boolean isTrue = allZero.contains("1");
                                    if (!isTrue) {
                                        //该顾问的上级门店 改成 false
                                        lvMd.set(i, "0");
                                        selectPerMdAdapter.notifyDataSetChanged();
                                    }
                                    // Store 0 is fully handled here, so the general scan below is
                                    // skipped for it.
                                    continue;
                                }

                                // Same scan as for store 0, but shifted by temp so that it covers
                                // only store i's block.
                                String allZero = "";
                                int tempJ = -1;
                                for (int j = 0; j < selectFggGw.getUser().size(); j++) {
                                    if (!StringUtils.isEmpty(selectFggGw.getUser().get(j).getStoreid())) {
                                        tempJ = j;
                                        break;
                                    }
                                }
                                // The range is [temp + tempJ, temp + tempJ + count). With counts
                                // 3,2,4, tempJ = 0 and i = 2, the range is users 5 to 8.
                                for (int x = temp + tempJ; x < Integer.parseInt(selectFggMd.getStore().get(i).getMendianNum()) + temp + tempJ; x++) {
                                    if (lvGw.get(x).equals("1")) {
                                        allZero += "1";
                                    } else {
                                        allZero += "0";
                                    }
                                }
                                //有没有true
                                boolean isTrue = allZero.contains("1");
                                if (!isTrue) {
                                    //该顾问的上级门店 改成 false
                                    lvMd.set(i, "0");
                                    selectPerMdAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Refreshes the store list even when no store changed; the user grid is
                        // refreshed after both branches.
                        selectPerMdAdapter.notifyDataSetChanged();
                    } else {
                        //将该顾问改成true
                        lvGw.set(position, "1");
                        //该顾问的上级门店改成true
                        //遍历当前门店
                        for (int i = 0; i < selectFggMd.getStore().size(); i++) {
                            // Every store whose storeid matches is set to "1". No block scan is
                            // needed, since one selected user is enough to select its store.
                            if (selectFggGw.getUser().get(position).getStoreid().equals(selectFggMd.getStore().get(i).getStoreid())) {
                                LogUtil.e("----点的顾问","门店匹配："+i + "--");
                                    lvMd.set(i, "1");
                            }
                        }
                        selectPerMdAdapter.notifyDataSetChanged();
                    }
                    selectPerGwAdapter.notifyDataSetChanged();
                }
            });

            // set the confirm button
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                // The only place positiveButton is assigned, which setEnabled, textIsEmpty and
                // modifyButtonEnabled depend on.
                positiveButton = (Button) layout.findViewById(R.id.positiveButton);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                // Collects the serverid of each selected user, in user order, each
                                // followed by a comma. For example, selected users with serverids
                                // 7 and 9 give "7,9,".
                                public void onClick(View v) {
                                    //判断那个顾问选中了 选中了 把数据传入之前的界面
                                    String fgg_send = "";

                                    for (int i = 0; i < lvGw.size(); i++) {
                                        if (lvGw.get(i).equals("1")) {
                                            fgg_send += selectFggGw.getUser().get(i).getServerid() + ",";
                                        }
                                    }
                                    // With no users to pick, an empty "fgg_gw_list" is saved and
                                    // the listener is called, so confirming never blocks in that
                                    // case.
                                    if (selectFggGw.getUser().size() == 0) {
                                        //没有可选的通知人 不需要选择
                                        LogUtil.e("------没人---","---没人---");
                                        PrefUtil.putString(context, "fgg_gw_list", "");
                                        positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                                    } else {
                                        //有人 选了 传值
                                        //有人 都不选 吐司
                                        if (StringUtils.isEmpty(fgg_send)) {
                                            //有人 但没选
                                            LogUtil.e("------有人 但没选---","---有人 但没选---");
                                            // Users exist but none is selected: a toast asks for
                                            // at least one, and the dialog stays open without
                                            // calling the listener.
                                            Toast.makeText(context, "请选择至少一个通知人", Toast.LENGTH_SHORT).show();
                                        } else {
                                            //有人 选了
                                            LogUtil.e("------有人 选了---","---有人 选了---");
                                            LogUtil.e("-----send-fgg-per-list-","--" + fgg_send.substring(0, fgg_send.length() - 1) + "--");
                                            // substring drops the trailing comma, so "7,9," is
                                            // saved as "7,9" under "fgg_gw_list" before the
                                            // listener runs with BUTTON_POSITIVE.
                                            PrefUtil.putString(context, "fgg_gw_list", fgg_send.substring(0, fgg_send.length() - 1));
                                            positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                                        }
                                    }
                                }
                            });
                }
                // The close image is wired only inside the positive-text branch, so without a
                // positive text its click does nothing. When wired, it reports BUTTON_NEGATIVE.
                if (cancelButtonClickListener != null) {
                    cancelButtonImg = (ImageView) layout.findViewById(R.id.cancelButtonImg);
                    layout.findViewById(R.id.cancelButtonImg)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    cancelButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                                }
                            });
                }

            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            // set the content message
            if (this.message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);


            } else if (this.contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content_layout))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content_layout))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Touches outside the dialog do not dismiss it, so it closes only through the
            // listeners' own handling.
            dialog.setCanceledOnTouchOutside(false);
            // The inflated layout becomes the dialog's content view before the dialog is returned
            // unshown.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
