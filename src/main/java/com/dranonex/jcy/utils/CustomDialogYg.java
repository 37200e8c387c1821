/*
 * Builds a staff-management dialog whose layout and confirm behaviour depend on a type code from
 * "0" to "4". Choices made in the pickers are written to preferences (such as "person_send",
 * "person_send2" and the "ygzhglchange_*" keys) before the caller's positive listener runs, so the
 * caller reads results from preferences rather than from the dialog. Picking a role can start SOAP
 * calls through upLoadAsy on a worker thread, and the JSON reply is routed by request code to one
 * of four static handlers that open follow-up pickers. The context, tid, store and fetched lists
 * are static, so the most recent Builder's values are the ones every handler sees.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.AreaBean;
import com.dranonex.jcy.model.ErrorBean;
import com.dranonex.jcy.model.GetServerBean;
import com.dranonex.jcy.model.GetStoreBean;
import com.dranonex.jcy.widget.DialogMultiChoice;
import com.dranonex.jcy.widget.DialogSingleChoice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @category 自定义对话框 员工管理
 */
public class CustomDialogYg extends Dialog {

    public CustomDialogYg(Context context) {
        super(context);
    }

    /**
     * Used by create with R.style.Dialog; the no-theme constructor is not used by the builder.
     */
    public CustomDialogYg(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects text, listeners and the employee context, then builds the dialog in create(); the
     * static members at the bottom carry the network flow that some role choices trigger.
     */
    public static class Builder {

        /**
         * Compared with equals in create and in every click handler, so it must be set before
         * create() is called, or a NullPointerException follows.
         */
        private String type;//0-变更门店 1-变更角色 2-变更密码 3-在职 4-禁用
        private String title;
        /**
         * Only read through contains("顾问") to decide whether the handover-advisor picker is shown;
         * it must be non-null for types "0", "1" and "4".
         */
        private String title2;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private View messageView;
        /**
         * One entry per editable field, read by modifyButtonEnabled, which sums the values; it
         * must be set before that method is called.
         */
        private int[] statuses;
        /**
         * Static, so it outlives this Builder. handler10 leaves this id out of the advisor list,
         * and the "区域经理" branch passes it as "gl," + tid.
         */
        private static String tid;//工号
        /**
         * Static; handed to DialogMultiChoice in handler11 as its fifth argument, next to the
         * store labels and ids.
         */
        private static String store;//带 土 的门店

        public Builder setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        public Builder setStore(String store) {
            Builder.store = store;
            return this;
        }

        public Builder setTid(String tid) {
            Builder.tid = tid;
            return this;
        }

        /**
         * Static because the static handlers need it for Toasts and preferences; each new Builder
         * replaces it for all earlier ones too.
         */
        private static Context context;

        public Builder(Context context) {
            Builder.context = context;
        }

        private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        /**
         * Assigned only in create() and only when positiveButtonText is non-null; setEnabled,
         * textIsEmpty and modifyButtonEnabled dereference it, so they work only after such a
         * create().
         */
        private TextView positiveButton;

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param message
         * @return
         */
        public Builder setMessage(int message) {
            // getText returns a CharSequence that is cast to String, so the resource must be plain
            // unstyled text; the same holds for the other int-resource setters.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        //设置当前的状态
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * Set a custom content view for the Dialog.
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 设置显示更新消息的布局
         *
         * @param v
         * @return
         */
        public Builder setMessageView(View v) {
            this.messageView = v;
            return this;
        }

        /**
         * 设置编辑框的初始状态
         *
         * @param statuses
         * @return
         */
        public Builder setStatuses(int[] statuses) {
            this.statuses = statuses;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         *
         * @param positiveButtonText
         * @param listener
         * @return
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button text and it's listener
         *
         * @param negativeButtonText
         * @param listener
         * @return
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置修改按钮的状态
         *
         * @param enabled
         */
        public void setEnabled(boolean enabled) {
            // The enabled state and the background drawable are switched together, so the button's
            // look always follows whether it accepts clicks.
            if (enabled) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(enabled);
        }

        /**
         * 判断文本是否为空
         *
         * @param isEmpty
         */
        public Builder textIsEmpty(boolean isEmpty) {
            // Inverse of setEnabled: a non-empty text enables the button, an empty one disables
            // it. Returns the Builder so it can be chained.
            if (!isEmpty) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(!isEmpty);
            return this;
        }

        public Builder modifyButtonEnabled() {
            // Adds the statuses together and enables the button when the total is non-zero.
            // Example: {0, 1, 0} sums to 1 and enables it; {0, 0, 0} disables it. Values are
            // summed, not checked one by one, so {1, -1} also gives 0 and disables the button.
            int flag = 0;//为0标识都无焦点
            for (int i = 0; i < statuses.length; i++) {
                flag += statuses[i];
            }
            if (flag == 0) {//都没有用户手动修改过
                setEnabled(false);
            } else {
                setEnabled(true);
            }
            return this;
        }

        /**
         * send holds the chosen role and send2 the chosen advisor; both are copied to
         * "person_send" and "person_send2" on confirm. They start empty and keep their value
         * across create() calls on the same Builder.
         */
        private String send = "";
        private String send2 = "";

        /**
         * Create the custom dialog
         */
        @SuppressWarnings("deprecation")
        public CustomDialogYg create() {

            // Inflates the layout, sets field visibility by type, wires the two pickers and the
            // buttons, then returns the dialog without showing it; the caller decides when to show
            // it.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final CustomDialogYg dialog = new CustomDialogYg(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.dialog_update_yg, null);
            // The layout is added here and set again with setContentView before returning; the
            // field lookups below all go through this same layout instance.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);

            // The password field; only type "2" makes it visible, and only type "2" reads it when
            // confirm is clicked.
            final EditText et = (EditText) layout.findViewById(R.id.et_psd);

            // Visibility per type: "0" and "4" show the handover picker only when title2 contains
            // "顾问"; "1" shows the role picker and also the advisor picker when title2 contains
            // "顾问"; "2" shows only the password field; "3" hides both.
            if (type.equals("0")) {// 变更门店
                layout.findViewById(R.id.et_psd).setVisibility(View.GONE);
                if (title2.contains("顾问")) {
                    layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.tv_djh_xzyg)).setText("请选择交接销售顾问");
                } else {
                    layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.GONE);
                }
            } else if (type.equals("1")) {// 变更角色
                layout.findViewById(R.id.et_psd).setVisibility(View.GONE);
                // For type "1" this view is the role picker and keeps its layout text; for types
                // "0" and "4" it is relabelled as the handover-advisor picker.
                layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.VISIBLE);
                if (title2.contains("顾问")) {
                    layout.findViewById(R.id.tv_djh_gw).setVisibility(View.VISIBLE);
                } else {
                    layout.findViewById(R.id.tv_djh_gw).setVisibility(View.GONE);
                }
            } else if (type.equals("2")) {// 变更密码
                layout.findViewById(R.id.et_psd).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.GONE);
            } else if (type.equals("3")) {// 在职
                layout.findViewById(R.id.et_psd).setVisibility(View.GONE);
                layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.GONE);
            } else if (type.equals("4")) {// 禁用
                layout.findViewById(R.id.et_psd).setVisibility(View.GONE);
                layout.findViewById(R.id.et_psd).setVisibility(View.GONE);
                if (title2.contains("顾问")) {
                    layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.VISIBLE);
                    ((TextView) layout.findViewById(R.id.tv_djh_xzyg)).setText("请选择交接销售顾问");
                } else {
                    layout.findViewById(R.id.tv_djh_xzyg).setVisibility(View.GONE);
                }
            }

            // 变更角色时 选择顾问
            layout.findViewById(R.id.tv_djh_gw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This picker reacts only for type "1", where it lists advisors and stores the
                    // pick in send2; for other types a click does nothing.
                    if (type.equals("1")) {// 顾问
                        LogUtil.e("----顾问变更 选顾问---", "------------");
                        // "gw_send" is the comma-terminated name list that handler10 writes. split
                        // drops the trailing empty piece, so "A,B," gives [A, B], while an empty
                        // preference gives a single blank entry.
                        String mRole = PrefUtil.getString(context, "gw_send", "");
                        int length = mRole.split(",").length;
                        final List<String> mList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            mList.add(mRole.split(",")[i]);
                        }

                        final DialogSingleChoice dialog = new DialogSingleChoice(context, "选 择 顾 问", mList);//显示的文字
                        dialog.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                            @Override
                            public void getContent(String strArr, int position) {
                                LogUtil.e("Pop-", position + "<->" + strArr);//position分别是是按钮在array的位置，从上到下依次是0-1-2-....

	                                LogUtil.e("---dia-Dia-show-", "" + strArr);
                                final TextView tvRole = (TextView) layout.findViewById(R.id.tv_djh_gw);
                                // Only send2 changes here, so choosing an advisor leaves the role
                                // choice in send untouched.
                                send2 = strArr;
                                tvRole.setText(strArr);
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
            });
            // 选择交接顾问 或 变更角色
            layout.findViewById(R.id.tv_djh_xzyg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Types "0" and "4" use this view to pick a handover advisor from "gw_send";
                    // any other type reaching here (in practice "1", the only other type showing
                    // it) picks a role from "role_send".
                    if (type.equals("0") || type.equals("4")) {// 禁用 或 离职
                        LogUtil.e("----离职 迁店 选顾问---", "------------");
                        String mRole = PrefUtil.getString(context, "gw_send", "");
                        int length = mRole.split(",").length;
                        final List<String> mList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            mList.add(mRole.split(",")[i]);
                        }

                        final DialogSingleChoice dialog = new DialogSingleChoice(context, "选 择 顾 问", mList);//显示的文字
                        dialog.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                            @Override
                            public void getContent(String strArr, int position) {
                                LogUtil.e("Pop-", position + "<->" + strArr);//position分别是是按钮在array的位置，从上到下依次是0-1-2-....

	                                LogUtil.e("---dia-Dia-show-", "" + strArr);
                                final TextView tvRole = (TextView) layout.findViewById(R.id.tv_djh_xzyg);
                                send2 = strArr;
                                tvRole.setText(strArr);
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        // ---离职选顾问----
                    } else {// 人员变更角色
                        String mRole = PrefUtil.getString(context, "role_send", "");
                        int length = mRole.split(",").length;
                        final List<String> mList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            mList.add(mRole.split(",")[i]);
                        }

                        final DialogSingleChoice dialog = new DialogSingleChoice(context, "选 择 角 色", mList);//显示的文字
                        dialog.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                            @Override
                            public void getContent(String strArr, int position) {
                                LogUtil.e("Pop-", position + "<->" + strArr);//position分别是是按钮在array的位置，从上到下依次是0-1-2-....
                                LogUtil.e("---dia-Dia-show-", "" + strArr);
                                final TextView tvRole = (TextView) layout.findViewById(R.id.tv_djh_xzyg);
                                // Records the role for confirm, then clears every role-specific
                                // scope key so that only the newly chosen role's scope is left
                                // when the caller reads them.
                                send = strArr;
                                tvRole.setText(strArr);
                                // 先将之前的数据清空
                                PrefUtil.putString(context, "ygzhglchange_gw", "");
                                PrefUtil.putString(context, "ygzhglchange_jl", "");
                                PrefUtil.putString(context, "ygzhglchange_zq", "");

                                PrefUtil.putString(context, "regsendpar1", "");
                                PrefUtil.putString(context, "regsendpar2", "");
                                PrefUtil.putString(context, "regsendpar3", "");

                                // Branches by role name: "销售经理" fetches stores with code 11 for a
                                // multi-select, "销售顾问" fetches stores with code 8 for a single
                                // pick, "战区经理" fetches areas with code 12, "区域经理" opens
                                // CustomDialogWebReg, and the other two clear a key. The
                                // contains("管理") test comes last, so it only catches names not
                                // matched above.
                                if (strArr.equals("销售经理")) {
                                    HashMap<String, String> properties = new HashMap<>();
                                    properties.put("agencyid", PrefUtil.getString(context, "agencyid", ""));
                                    upLoadAsy(properties, "GetStore", 11);
                                } else if (strArr.equals("销售顾问")) {
                                    HashMap<String, String> properties = new HashMap<>();
                                    properties.put("agencyid", PrefUtil.getString(context, "agencyid", ""));
                                    upLoadAsy(properties, "GetStore", 8);
                                } else if (strArr.equals("总经理")) {
                                    LogUtil.e("----", "---准备空给--");
                                    PrefUtil.putString(context, "ygzhglchange_zjl", "");
                                } else if (strArr.equals("区域经理")) {
                                    // Opens CustomDialogWebReg with message "gl," followed by the
                                    // employee id; its confirm only logs the "regsendpar" keys,
                                    // which were emptied just above.
                                    new CustomDialogWebReg.Builder(context)
                                            .setTitle("选择管辖范围")
                                            .setMessage("gl" + "," + tid)
                                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    LogUtil.e("--send-par1-", PrefUtil.getString(context, "regsendpar1", ""));
                                                    LogUtil.e("--send-par2-", PrefUtil.getString(context, "regsendpar2", ""));
                                                    LogUtil.e("--send-par3-", PrefUtil.getString(context, "regsendpar3", ""));
                                                    LogUtil.e("--send-par4-", PrefUtil.getString(context, "regsendpar4", ""));
                                                }
                                            })
                                            .setCancelButtonImg(new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create().show();
                                } else if (strArr.equals("战区经理")) {
                                    // GetArea takes no arguments, so an empty map is sent;
                                    // handler12 receives the reply.
                                    upLoadAsy(new HashMap<String, String>(), "GetArea", 12);
                                } else if (strArr.contains("管理")) {
                                    LogUtil.e("----", "---准备空给--");
                                    PrefUtil.putString(context, "ygzhglchange_xtgly", "");
                                }
                            }
                        });
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                    }
                }
            });

            // Applied to the password field for every type, even when the field is hidden.
            StringUtils.setEditTextInhibitInputSpace(et);

            // set the confirm button
            if (positiveButtonText != null) {
                // The confirm button is looked up only here; when positiveButtonText is null it is
                // hidden and positiveButton stays null.
                positiveButton = (TextView) layout.findViewById(R.id.btn_ljgx);
                positiveButton.setText(positiveButtonText);
                // With text but no listener the button is shown but clicks do nothing.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.btn_ljgx)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Every branch writes its result to preferences before calling
                                    // the listener, so the listener can read them; this click
                                    // handler never dismisses the dialog itself.
                                    if (type.equals("0")) {
                                        PrefUtil.putString(context, "person_send", send);
                                        PrefUtil.putString(context, "person_send2", send2);

                                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    } else if (type.equals("1")) {
                                        PrefUtil.putString(context, "person_send", send);
                                        PrefUtil.putString(context, "person_send2", send2);

                                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    } else if (type.equals("2")) {
                                        // If StringUtils.isMatchUsername rejects the text, a Toast
                                        // is shown and the listener is not called, so the dialog
                                        // stays open for another try.
                                        if (!StringUtils.isMatchUsername(et.getText().toString())) {
                                            Toast.makeText(context, "请输入6-16位数字和字母密码", Toast.LENGTH_SHORT).show();
                                        } else {
                                            PrefUtil.putString(context, "person_send", et.getText().toString());
                                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                        }
                                    } else if (type.equals("3")) {// 在职
                                        // Type "3" needs no input and clears "person_send" so that
                                        // an earlier value is not passed on.
                                        PrefUtil.putString(context, "person_send", "");

                                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    } else if (type.equals("4")) {// 禁用
                                        // Like type "0", both the role slot and the handover
                                        // advisor are passed on; send may still hold a role chosen
                                        // earlier on this Builder.
                                        PrefUtil.putString(context, "person_send", send);
                                        PrefUtil.putString(context, "person_send2", send2);
                                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    }
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btn_ljgx).setVisibility(View.GONE);
            }

            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.btn_yhzs))
                        .setText(negativeButtonText);
                // As with confirm, the cancel button is shown without a click action when no
                // listener is given.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.btn_yhzs)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.btn_yhzs).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_update_msg)).setText(message);
            }

            // Sets the same layout, already added above, as the dialog's content before returning
            // it.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Shared by handler11 and handler8. The multi-select callback indexes into it after the
         * dialog closes, so a later GetStore reply replaces the list that the callback reads.
         */
        private static GetStoreBean getStoreBean;
        /**
         * Receives message 0 when a call returns no SoapObject; its handleMessage body is empty,
         * so such a request ends with no visible result.
         */
        private static Handler handlerError = new Handler() {
            public void handleMessage(Message msg) {
            }
        };
        /**
         * Ids and names of the stores checked in the multi-select; both are cleared at the start
         * of each callback and filled in the same order.
         */
        private static ArrayList<String> sendTel = new ArrayList<>();
        private static ArrayList<String> sendTel2 = new ArrayList<>();
        // 销售经理 选择管辖门店
        private static Handler handler11 = new Handler() {
            // Handles the GetStore reply for "销售经理": parses GetStoreBean, shows the server message
            // on a non-zero code, then opens a multi-select of stores whose result goes to
            // "ygzhglchange_jl".
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil.e("|--门店---|->", msg.obj.toString());
                if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
                    return;
                }
                getStoreBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreBean.class);
                if (getStoreBean != null) {
                    if (getStoreBean.getCode() != 0) {
                        Toast.makeText(context, getStoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (getStoreBean.getData() == null) {
                            return;
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);

                    return;
                }
                // Builds labels of the form "id name" and a parallel id list, both in the server's
                // order, so index i means the same store in each.
                List<String> mdList = new ArrayList<>();
                List<String> mdIdList = new ArrayList<>();
                for (int i = 0; i < getStoreBean.getData().size(); i++) {
                    mdList.add(getStoreBean.getData().get(i).getStoreid() + " " + getStoreBean.getData().get(i).getStorename());
                    mdIdList.add(getStoreBean.getData().get(i).getStoreid());
                }
                String[] listReceiveType1 = mdList.toArray(new String[0]);
                String[] listReceiveType2 = mdIdList.toArray(new String[0]);

                LogUtil.e("---带。。--", store + "--");
                final DialogMultiChoice dialog0 = new DialogMultiChoice(context,
                        "变更后需重新选择管辖范围", listReceiveType1, store, listReceiveType2);
                dialog0.show();
                dialog0.setCallBackListenerMulti(new DialogMultiChoice.CallBackListenerMulti() {
                    @Override
                    public void getContent(String strArr) {
                        LogUtil.e("--混合--", strArr);
                        LogUtil.e("--混合ID--", strArr);
                        String sendStro = "";
                        String sendStroName = "";
                        // The callback string carries one token per store, each followed by a
                        // comma, with "*" marking an unchecked one. Example: "*,A,*," is cut to
                        // "*,A,*", split to three tokens, and only index 1 is kept. It must be
                        // non-empty, since substring(0, length - 1) needs at least one character.
                        String[] temp = strArr.substring(0, strArr.length() - 1).split(",");// 截取掉最后一个"，“
                        sendTel.clear();
                        sendTel2.clear();
                        for (int i = 0; i < temp.length; i++) {
                            // 跳过未选中的项 "*"
                            if (!temp[i].equals("*")) {
                                // Uses the token's position, not its text, to read the store,
                                // which relies on token order matching getStoreBean.getData().
                                sendTel.add(getStoreBean.getData().get(i).getStoreid().toString());
                                sendTel2.add(getStoreBean.getData().get(i).getStorename().toString());
                            }
                        }
                        // Joins with a trailing comma that is cut off when stored. Example: ids 12
                        // and 15 give "12,15," and then "12,15".
                        for (int i = 0; i < sendTel.size(); i++) {
                            sendStro += sendTel.get(i).toString() + ",";
                            sendStroName += sendTel2.get(i).toString() + ",";
                        }
                        // With nothing checked the key is cleared and the method returns before
                        // the substring calls, which would fail on an empty string.
                        if (sendTel.isEmpty()) {
                            PrefUtil.putString(context, "ygzhglchange_jl", "");
                            return;
                        }
                        LogUtil.e("---send-", "" + sendStro.substring(0, sendStro.length() - 1));
                        LogUtil.e("---send-", "" + sendStroName.substring(0, sendStroName.length() - 1));
                        PrefUtil.putString(context, "ygzhglchange_jl", sendStro.substring(0, sendStro.length() - 1));
                    }
                });
            }
        };
        // 销售顾问 选择所属门店
        private static Handler handler8 = new Handler() {
            // Handles the GetStore reply for "销售顾问": lists every store except the current
            // "storeid", starts the GetServer request, and stores the picked store id under
            // "ygzhglchange_gw".
            public void handleMessage(Message msg) {
                LogUtil.e("|--员工管理-获取门店-|->", msg.obj.toString());
                if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
                    return;
                }
                getStoreBean = GsonUtil.parseJson(msg.obj.toString(), GetStoreBean.class);
                if (getStoreBean != null) {
                    if (getStoreBean.getCode() != 0) {
                        Toast.makeText(context, getStoreBean.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (getStoreBean.getData() == null) {
                            return;
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                    return;
                }
                // Both lists apply the same filter in the same order, so they stay aligned.
                // Example: stores S1, S2, S3 with current store S2 give names for S1 and S3 and
                // ids [S1, S3]; picking position 1 stores S3.
                final List<String> mdListName = new ArrayList<>();
                for (int i = 0; i < getStoreBean.getData().size(); i++) {
                    if (!getStoreBean.getData().get(i).getStoreid().equals(PrefUtil.getString(context, "storeid", ""))) {
                        mdListName.add(getStoreBean.getData().get(i).getStoreid() + " " + getStoreBean.getData().get(i).getStorename());
                    }
                }
                final List<String> mdListId = new ArrayList<>();
                for (int i = 0; i < getStoreBean.getData().size(); i++) {
                    if (!getStoreBean.getData().get(i).getStoreid().equals(PrefUtil.getString(context, "storeid", ""))) {
                        mdListId.add(getStoreBean.getData().get(i).getStoreid());
                    }
                }
                // 获取顾问
                HashMap<String, String> properties = new HashMap<>();
                properties.put("uid", PrefUtil.getString(context, "uid", ""));
                properties.put("agencyid", PrefUtil.getString(context, "agencyid", ""));
                properties.put("storeid", PrefUtil.getString(context, "storeid", ""));
                upLoadAsy(properties, "GetServer", 10);
                final DialogSingleChoice dialog3 = new DialogSingleChoice(context, "变更后需重新选择所属门店", mdListName);//显示的文字
                dialog3.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                    @Override
                    public void getContent(String strArr, int i) {
                        LogUtil.e("Pop-", i + "<->" + strArr);//position分别是是按钮在array的位置，从上到下依次是0-1-2-....
                        LogUtil.e("-0-变更 顾问 门店 -0-", mdListName.get(i).split(" ")[1] + "--" + mdListId.get(i));
                        // Only the id is saved; the log line above reads the name from the label's
                        // text after the first space.
                        PrefUtil.putString(context, "ygzhglchange_gw", mdListId.get(i));
                    }
                });
                dialog3.show();
                dialog3.setCanceledOnTouchOutside(true); // 点击屏幕外可取消
                dialog3.setCancelable(true);
                // Together with the two calls above, a tap outside or the back key closes the
                // picker without saving a store.
                dialog3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        };
        //---获取战区
        private static Handler handler12 = new Handler() {
            // Handles the GetArea reply for "战区经理": parses AreaBean and, unlike the store
            // handlers, returns with no Toast on a non-zero code.
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LogUtil.e("|--注册-战区--|->", msg.obj.toString());
                if (msg.obj == null || StringUtils.isEmpty(msg.obj.toString())) {
                    return;
                }
                areaBean = GsonUtil.parseJson(msg.obj.toString(), AreaBean.class);
                if (areaBean != null) {
                    if (areaBean.getCode() != 0) {
                        return;
                    } else {
                        if (areaBean.getData() == null) {
                            return;
                        }
                    }
                } else {
                    ErrorBean bean = GsonUtil.parseJson(msg.obj.toString(), ErrorBean.class);
                    return;
                }
                // 区域对应战区
                final DialogSingleChoice dialog2 = new DialogSingleChoice(context, "变更后需选择战区", areaBean.getData());//显示的文字
                dialog2.setCallBackListener(new DialogSingleChoice.CallBackListener() {
                    @Override
                    public void getContent(String strArr, int position) {
                        LogUtil.e("Pop send -", position + "<->" + strArr);//position分别是是按钮在array的位置，从上到下依次是0-1-2-....
                        PrefUtil.putString(context, "ygzhglchange_zq", strArr);
                    }
                });
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();

            }
        };
        /**
         * Static, like getStoreBean, so each reply replaces the last.
         */
        private static AreaBean areaBean;
        // 门店顾问：交接顾问的候选（不含被变更的员工）
        private static Handler handler10 = new Handler() {
            // Builds the handover-advisor list from the GetServer reply and exits without writing
            // on a null bean, non-zero code or null data.
            public void handleMessage(Message msg) {
                GetServerBean getServerBean = GsonUtil.parseJson(msg.obj.toString(), GetServerBean.class);
                if (getServerBean == null || getServerBean.getCode() != 0 || getServerBean.getData() == null) {
                    return;
                }
                String gwSend = "";
                // Leaves out the employee being changed by comparing serverid with tid. Example:
                // servers (1, A) and (2, B) with tid "2" give "A,". If every entry is excluded, an
                // empty string is stored.
                for (int i = 0; i < getServerBean.getData().size(); i++) {
                    if (!getServerBean.getData().get(i).getServerid().equals(tid)) {
                        gwSend += getServerBean.getData().get(i).getServername() + ",";
                    }
                }
                // Replaces "gw_send" for the advisor pickers; a picker that is already open keeps
                // the list it was built from.
                PrefUtil.putString(context, "gw_send", gwSend);
            }
        };

        // 网络请求 -- 变更顾问 注册 区域经理 获取选定门店
        private static void upLoadAsy(final HashMap<String, String> properties, final String methodName, final int requestCode) {
            // Each call starts a new thread that makes one blocking SOAP call and hands the first
            // property of the response body to the handler chosen by requestCode. Replies arrive
            // in whatever order the server answers.
            new Thread(new Runnable() {
                public void run() {
                    String nameSpace = "http://tempuri.org/";
                    // 要调用的方法名称
                    String endPoint = "https://service.example/WebServices/AppService.asmx";
                    // The SOAP action is the namespace followed by the method name, so it changes
                    // with methodName.
                    String soapAction = "http://tempuri.org/" + methodName;
                    final SoapObject soapObject = new SoapObject(nameSpace, methodName);
                    // A null map sends the request with no parameters; entries are added in
                    // HashMap iteration order.
                    if (properties != null) {
                        // 将请求参数逐个加入SoapObject
                        Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            soapObject.addProperty(entry.getKey(), entry.getValue());// 属性名称-->属性值
                        }
                    }
                    // SOAP 1.0 版本的信封
                    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                    // bodyOut and setOutputSoapObject both set the outgoing body to the same
                    // object.
                    envelope.bodyOut = soapObject;
                    // 设置与.NET通信
                    envelope.dotNet = true;
                    envelope.setOutputSoapObject(soapObject);
                    // 创建HttpTransportSE对象，传递WebService服务器地址
                    HttpTransportSE ht = new HttpTransportSE(endPoint);
                    // Errors are only printed; execution goes on to the bodyIn check, where a
                    // missing result takes the error path.
                    try {
                        ht.call(soapAction, envelope);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    }
                    // Anything other than a SoapObject, including null after a failed call, counts
                    // as no result.
                    SoapObject object = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn : null;
                    if (object == null) {
                        // 请求服务器出现异常，没有结果
                        new Thread(new Runnable() {
                            public void run() {
                                handlerError.sendEmptyMessage(0);
                            }
                        }).start();
                    } else {
                        // 拿到json串后交给对应的handler解析
                        final String json = object.getProperty(0).toString();
                        // Codes 11, 8, 12 and 10 map to the handler of the same number; any other
                        // code drops the reply.
                        if (requestCode == 11) {
                            Message msg = handler11.obtainMessage();
                            msg.obj = json;
                            handler11.sendMessage(msg);
                        } else if (requestCode == 8) {
                            Message msg = handler8.obtainMessage();
                            msg.obj = json;
                            handler8.sendMessage(msg);
                        } else if (requestCode == 12) {
                            Message msg = handler12.obtainMessage();
                            msg.obj = json;
                            handler12.sendMessage(msg);
                        } else if (requestCode == 10) {
                            Message msg = handler10.obtainMessage();
                            msg.obj = json;
                            handler10.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }
}
