/*
 * Builds a dialog for choosing a reporting period as a month, quarter, year or custom date range,
 * and encodes the choice as a slash-prefixed string. create() inflates the layout and restores the
 * last choice from the "web" preference, or falls back to month mode. It then wires the mode tabs,
 * the minus and plus arrows and the two date pickers. All of these read and write the Builder
 * fields sendStrType, sendStr, curMonth, curJi and curYear. The confirm button validates a custom
 * range, rebuilds sendStr where needed, stores it under "web" and passes the dialog to the
 * caller's positive listener; the enable helpers touch that button, so they work only after
 * create() has run with positive text set.
 */
package com.dranonex.jcy.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonex.jcy.R;
import com.dranonex.jcy.widget.OwnTimePickerDialog;

import java.util.Calendar;

/**
 * Dialog shell whose content and behaviour are all assembled by the nested Builder; create() uses
 * the themed constructor with R.style.Dialog.
 */
public class CustomDialogWeb3 extends Dialog {
    public CustomDialogWeb3(Context context) {
        super(context);
    }

    public CustomDialogWeb3(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects texts, listeners and status flags through chained setters, then create() builds the
     * dialog. The period state lives in this Builder's fields, so every click handler of the
     * created dialog reads and writes the same values, and calling create() twice on one Builder
     * would make two dialogs share that state.
     */
    public static class Builder {
        /**
         * Used for inflating, resource lookups, preferences, toasts and the picker dialogs, so it
         * must stay valid while the dialog is shown.
         */
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * The positive listener runs only after the confirm handler has saved the choice. The
         * cancel listener is fired with BUTTON_NEGATIVE from the close image. Each receives the
         * created dialog as its DialogInterface.
         */
        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener,
                cancelButtonClickListener;

        private String message;
        private View messageView;
        private ImageView cancelButtonImg;
        /**
         * Assigned in create() only when positive text is set, and null until then; setEnabled,
         * textIsEmpty and modifyButtonEnabled all dereference it.
         */
        private Button positiveButton;
        /**
         * Root of the inflated layout, kept so the date-picker callbacks, which run after create()
         * has returned, can look up the start and end text views.
         */
        private View lay;
        /**
         * Overwritten with each picked date by both picker callbacks.
         */
        private Calendar calendar = Calendar.getInstance();
        //1. 年
        private String curYear;
        //2. 季
        private String curJi;
        //3. 月
        private String curMonth;
        /**
         * Flags added up by modifyButtonEnabled; any non-zero total enables confirm.
         */
        private int[] statuses;

        // 0: 月, 1: 季度, 2: 年, 4: 自定义时间段
        private String sendStr;
        /**
         * Holds the active mode code. sendStr, just above, is the period string built for that
         * mode, in the forms /0/yyyy-MM-01, /1/yyyy-q, /2/yyyy or /4/start,end. sendStr is what
         * gets saved under the "web" preference on confirm and parsed back by create().
         */
        private String sendStrType;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only stores the listener. create() attaches it to the close image, and does so only when
         * positive button text is also set.
         */
        public Builder setCancelButtonImg(DialogInterface.OnClickListener listener) {
            this.cancelButtonClickListener = listener;
            return this;
        }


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
            // Casting the CharSequence from getText to String only succeeds for unstyled string
            // resources, and the same holds for the other int overloads below; a styled resource
            // would throw ClassCastException.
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

        /**
         * Set a custom content view for the Dialog.
         * If a message is set, the contentView is not
         * added to the Dialog...
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessageView(View v) {
            this.messageView = v;
            return this;
        }

        /**
         * Keeps a reference to the caller's array, so later changes to it are seen by the next
         * modifyButtonEnabled call.
         */
        public Builder setStatuses(int[] statuses) {
            this.statuses = statuses;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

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
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Swaps the confirm button's background along with its enabled state. Enabled uses the
         * btn_cancel_selector drawable and disabled uses dialog_positivebutton_bg. positiveButton
         * must already exist, which needs create() and positive text.
         */
        public void setEnabled(boolean enabled) {

            if (enabled) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(enabled);
        }

        /**
         * Inverse of setEnabled for an empty-text check. true (empty) disables confirm with the
         * plain background, and false enables it with the selector. Returns the Builder for
         * chaining.
         */
        public Builder textIsEmpty(boolean isEmpty) {
            if (!isEmpty) {
                positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
            } else {
                positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
            }
            positiveButton.setEnabled(!isEmpty);
            return this;
        }

        /**
         * Adds up every entry of statuses and disables confirm only when the total is zero. For
         * example {0,0,1} sums to 1 and enables it, while {0,0,0} or an empty array disables it.
         * setStatuses must have been called first, since statuses.length is read.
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
         * Create the custom dialog
         */
        public CustomDialogWeb3 create() {
            // Order matters here. The layout is inflated and attached first, and the saved period
            // is restored into the fields and views. The handlers that depend on those fields are
            // installed next, and last come the confirm and close buttons and the message or
            // content view.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialogWeb3 dialog = new CustomDialogWeb3(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_normal_layout_web3, null);
            // Saved before any handler is registered, so the picker callbacks always have a root
            // to search.
            lay = layout;
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            // btnMoth, btnJi, btnYear and btnSelect are the month, quarter, year and custom-range
            // tabs. The active one gets btn_bc with white text and the others get btn_cancel with
            // black. layLr holds the arrows and summary, laySel holds the start and end dates, and
            // the code always shows one and hides the other.
            final TextView btnMoth = (TextView) layout.findViewById(R.id.btn_month);
            final TextView btnJi = (TextView) layout.findViewById(R.id.btn_ji);
            final TextView btnYear = (TextView) layout.findViewById(R.id.btn_year);
            final TextView btnSelect = (TextView) layout.findViewById(R.id.btn_select);
            final LinearLayout layLr = (LinearLayout) layout.findViewById(R.id.lay_lr);
            final LinearLayout laySel = (LinearLayout) layout.findViewById(R.id.lay_sel);
            final TextView tvStartTime = (TextView) layout.findViewById(R.id.tv_start_time);
            final TextView tvEndTime = (TextView) layout.findViewById(R.id.tv_end_time);
            final TextView tvSummary = (TextView) layout.findViewById(R.id.tv_summary);
            ImageView ivSub = (ImageView) layout.findViewById(R.id.iv_sub);
            ImageView ivAdd = (ImageView) layout.findViewById(R.id.iv_add);

            // An empty "web" preference means no earlier choice was saved. The dialog then opens
            // in month mode on a default month computed from the current date's dash-separated
            // year, month and day fields.
            if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
                sendStrType = "0";
                // From day 29 onward the default month moves forward by one. In December that
                // means January of the next year: a current date of 2023-12-30 yields sendStr
                // /0/2024-01-01, curMonth 01 and summary 01月.
                if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12){
                    if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                        sendStr = "/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-01-01";
                        curMonth = "01";
                        tvSummary.setText("01月");
                    }else{
                        sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                        curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                        tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                    }
                }else if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 2){
                    if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                        sendStr = "/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-03-01";
                        curMonth = "03";
                        tvSummary.setText("03月");
                    }else{
                        sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                        curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                        tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                    }
                }else {
                    // For the other months from day 29 on, curMonth is the month field of
                    // getFirstDayInMonth plus one, left unpadded. If that field is 05, curMonth
                    // becomes 6, sendStr /0/yyyy-06-01 and the summary 06月. Before day 29, the
                    // getFirstDayInMonth string itself is used as the period.
                    if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                        curMonth = (Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[1])+1)+"";
                        if (Integer.parseInt(curMonth) >= 10) {
                            sendStr = "/0/" + StringUtils.getCurrentDate().split("-")[0] + "-" + curMonth + "-01";
                            tvSummary.setText(curMonth + "月");
                        } else {
                            sendStr = "/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-0" + curMonth + "-01";
                            tvSummary.setText("0" + curMonth + "月");
                        }
                    }else {
                        sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                        curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                        tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                    }
                }
                // Month mode shows the arrow row and hides the range fields.
                layLr.setVisibility(View.VISIBLE);
                laySel.setVisibility(View.GONE);

            } else {
                // The stored string is told apart by its dashes. /2/yyyy has none, /0/yyyy-MM-01
                // splits into three parts and /1/yyyy-q into two. /4/start,end splits into five
                // parts, so a custom range falls through to the last branch.
                if (PrefUtil.getString(context, "web", "").contains("-")) {
                    if (PrefUtil.getString(context, "web", "").split("-").length == 3) {
                        // The middle part is the stored, already padded month, e.g. 05 from
                        // /0/2023-05-01, shown as 05月.
                        curMonth = PrefUtil.getString(context, "web", "").split("-")[1];
                        sendStr = PrefUtil.getString(context, "web", "");
                        sendStrType = "0";
                        tvSummary.setText(curMonth + "月");
                        layLr.setVisibility(View.VISIBLE);
                        laySel.setVisibility(View.GONE);
                    } else if (PrefUtil.getString(context, "web", "").split("-").length == 2) {
                        // From /1/2023-2 the quarter is 2 and the summary reads 2季度; the quarter
                        // tab is drawn as active.
                        curJi = PrefUtil.getString(context, "web", "").split("-")[1];
                        sendStr = PrefUtil.getString(context, "web", "");
                        sendStrType = "1";
                        tvSummary.setText(curJi + "季度");

                        btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                        btnJi.setBackgroundResource(R.drawable.btn_bc);
                        btnYear.setBackgroundResource(R.drawable.btn_cancel);
                        btnSelect.setBackgroundResource(R.drawable.btn_cancel);
                        layLr.setVisibility(View.VISIBLE);
                        laySel.setVisibility(View.GONE);
                        btnMoth.setTextColor(Color.BLACK);
                        btnJi.setTextColor(Color.WHITE);
                        btnYear.setTextColor(Color.BLACK);
                        btnSelect.setTextColor(Color.BLACK);
                        layLr.setVisibility(View.VISIBLE);
                        laySel.setVisibility(View.GONE);
                    } else {
                        // The range is split at the comma, and substring(3) removes the /4/ prefix
                        // from the start part. For example, /4/2023-01-01,2023-03-01 gives
                        // 2023-01-01 and 2023-03-01. sendStr is left unset in this branch because
                        // the confirm handler rebuilds it from the two text views.
                        sendStrType = "4";
                        tvEndTime.setText(PrefUtil.getString(context, "web", "").split(",")[1] + "");
                        tvStartTime.setText(PrefUtil.getString(context, "web", "").split(",")[0].substring(3, PrefUtil.getString(context, "web", "").split(",")[0].length()));

                        btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                        btnJi.setBackgroundResource(R.drawable.btn_cancel);
                        btnYear.setBackgroundResource(R.drawable.btn_cancel);
                        btnSelect.setBackgroundResource(R.drawable.btn_bc);

                        btnMoth.setTextColor(Color.BLACK);
                        btnJi.setTextColor(Color.BLACK);
                        btnYear.setTextColor(Color.BLACK);
                        btnSelect.setTextColor(Color.WHITE);

                        // Custom mode swaps the arrow row for the start and end fields.
                        layLr.setVisibility(View.GONE);
                        laySel.setVisibility(View.VISIBLE);
                    }


                } else {
                    // A string without dashes is taken as /2/yyyy, and substring(3) leaves the
                    // year: /2/2023 gives curYear 2023 and summary 2023年.
                    curYear = PrefUtil.getString(context, "web", "").substring(3, PrefUtil.getString(context, "web", "").length());
                    tvSummary.setText(curYear + "年");
                    sendStrType = "2";
                    sendStr = PrefUtil.getString(context, "web", "");

                    btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                    btnJi.setBackgroundResource(R.drawable.btn_cancel);
                    btnYear.setBackgroundResource(R.drawable.btn_bc);

                    btnMoth.setTextColor(Color.BLACK);
                    btnJi.setTextColor(Color.BLACK);
                    btnYear.setTextColor(Color.WHITE);

                    layLr.setVisibility(View.VISIBLE);
                    laySel.setVisibility(View.GONE);
                }
            }

            //减少时间
            ivSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps the period back by one in the current mode. Custom mode (4) matches no
                    // branch, and its arrows are hidden anyway. Month and quarter stop at 1, while
                    // year has no lower bound. curMonth may be padded (01) or not (1), and
                    // parseInt treats both alike.
                    if (sendStrType.equals("0")) {
                        LogUtil.e("---month-", curMonth + "-");
                        if (Integer.parseInt(curMonth) != 1) {
                            curMonth = (Integer.parseInt(curMonth) - 1) + "";
                        }
                        // The year part always comes from getFirstDayInMonth, not from the year in
                        // the current sendStr. Padding goes through parseInt, so a padded curMonth
                        // left unchanged at the lower bound, such as 01, is written as 01 again
                        // rather than 001.
                        if (Integer.parseInt(curMonth) >= 10) {
                            tvSummary.setText(curMonth + "月");
                            sendStr = "/0/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-" + curMonth + "-01";
                        } else {
                            tvSummary.setText("0" + Integer.parseInt(curMonth) + "月");
                            sendStr = "/0/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-0" + Integer.parseInt(curMonth) + "-01";
                        }
                    } else if (sendStrType.equals("1")) {
                        // At quarter 1 nothing changes, not even sendStr or the summary.
                        if (Integer.parseInt(curJi) != 1) {
                            curJi = (Integer.parseInt(curJi) - 1) + "";
                            int mJi = Integer.parseInt(curJi);
                            sendStr = "/1/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-" + mJi;
                            tvSummary.setText(mJi + "季度");
                        }
                    } else if (sendStrType.equals("2")) {
                        // curYear is parsed on each press, so it must hold a plain year; 2023
                        // steps to 2022 and sendStr becomes /2/2022.
                        int mYear = Integer.parseInt(curYear);
                        curYear = (mYear - 1) + "";
                        tvSummary.setText(curYear + "年");
                        sendStr = "/2/" + curYear;
                    }
                }
            });
            //增加时间
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the minus arrow: month stops at 12, quarter at 4, and year is
                    // unbounded.
                    if (sendStrType.equals("0")) {
                        LogUtil.e("---month-", curMonth + "-");
                        if (Integer.parseInt(curMonth) != 12) {
                            curMonth = (Integer.parseInt(curMonth) + 1) + "";
                        }
                        // After an increment curMonth is unpadded (05 becomes 6), so prefixing 0
                        // gives 06. The only value left unchanged is 12, and it takes the first
                        // branch, so a doubled 0 cannot arise here.
                        if (Integer.parseInt(curMonth) >= 10) {
                            tvSummary.setText(curMonth + "月");
                            sendStr = "/0/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-" + curMonth + "-01";
                        } else {
                            tvSummary.setText("0" + curMonth + "月");
                            sendStr = "/0/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-0" + curMonth + "-01";
                        }

                    } else if (sendStrType.equals("1")) {
                        // At quarter 4 nothing changes. Otherwise quarter 2 becomes 3 and sendStr
                        // becomes /1/yyyy-3, with the year taken from getFirstDayInMonth.
                        if (Integer.parseInt(curJi) != 4) {
                            curJi = (Integer.parseInt(curJi) + 1) + "";
                            int mJi = Integer.parseInt(curJi);
                            sendStr = "/1/" + StringUtils.getFirstDayInMonth().split("-")[0] + "-" + mJi;

                            tvSummary.setText(mJi + "季度");
                        }
                    } else if (sendStrType.equals("2")) {
                        int mYear = Integer.parseInt(curYear);
                        curYear = (mYear + 1) + "";
                        tvSummary.setText(curYear + "年");
                        sendStr = "/2/" + curYear;
                    }
                }
            });

            //编辑时间
            tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a date picker for the range start, seeded with today's date from
                    // Calendar. If the saved choice contains a comma, the picker is seeded instead
                    // with the saved start date after its /4/ prefix. That month is decremented to
                    // match the zero-based Calendar.MONTH passed in the other branches. The picker
                    // reads the preference, not the text on screen, so a date picked earlier in
                    // this session does not seed it. The picked date comes back through
                    // OnDateTimeSetListenerImp0.
                    Calendar c0 = Calendar.getInstance();
                    OwnTimePickerDialog dialog0;
                    if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
                        dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR),
                                c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
                        dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
                        dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                        dialog0.show();
                    } else {
                        if (PrefUtil.getString(context, "web", "").contains(",")) {
                            String[] mStart = PrefUtil.getString(context, "web", "").split(",")[0].substring(3, PrefUtil.getString(context, "web", "").split(",")[0].length()).split("-");
                            dialog0 = new OwnTimePickerDialog(context, Integer.parseInt(mStart[0]),
                                    Integer.parseInt(mStart[1]) - 1, Integer.parseInt(mStart[2]), false);
                            dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
                            dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                            dialog0.show();
                        } else {
                            dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR),
                                    c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
                            dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
                            dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                            dialog0.show();
                        }
                    }


                }
            });
            tvEndTime.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Works like the start picker but seeds from the part after the comma, which
                    // has no prefix to strip, and reports through OnDateTimeSetListenerImp1 into
                    // the end field.
                    Calendar c0 = Calendar.getInstance();
                    OwnTimePickerDialog dialog0;
                    if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
                        dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR),
                                c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
                        dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
                        dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                        dialog0.show();
                    } else {
                        if (PrefUtil.getString(context, "web", "").contains(",")) {
                            String[] mEnd = PrefUtil.getString(context, "web", "").split(",")[1].split("-");
                            dialog0 = new OwnTimePickerDialog(context, Integer.parseInt(mEnd[0]),
                                    Integer.parseInt(mEnd[1]) - 1, Integer.parseInt(mEnd[2]), false);
                            dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
                            dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                            dialog0.show();
                        } else {
                            dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR),
                                    c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
                            dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
                            dialog0.setCanceledOnTouchOutside(true);// 可以被取消
                            dialog0.show();
                        }
                    }

                }
            });
            //日期时间控制
            btnMoth.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    // Switching to month mode recomputes the default month from today with the
                    // same day-29 rollover as create(), discarding any month stepped to earlier.
                    // It then highlights the month tab and shows the arrow row.
                    sendStrType = "0";

                    if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12){
                        if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                            sendStr = "/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-01-01";
                            curMonth = "01";
                            tvSummary.setText("01月");
                        }else{
                            sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                            curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                            tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                        }
                    }else if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 2){
                        if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                            sendStr = "/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-03-01";
                            curMonth = "03";
                            tvSummary.setText("03月");
                        }else{
                            sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                            curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                            tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                        }
                    }else {
                        if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                            curMonth = (Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[1])+1)+"";
                            if (Integer.parseInt(curMonth) >= 10) {
                                sendStr = "/0/" + StringUtils.getCurrentDate().split("-")[0] + "-" + curMonth + "-01";
                                tvSummary.setText(curMonth + "月");
                            } else {
                                sendStr = "/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-0" + curMonth + "-01";
                                tvSummary.setText("0" + curMonth + "月");
                            }
                        }else {
                            sendStr = "/0/"+StringUtils.getFirstDayInMonth();
                            curMonth = StringUtils.getFirstDayInMonth().split("-")[1];
                            tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1] + "月");
                        }
                    }

                    btnMoth.setBackgroundResource(R.drawable.btn_bc);
                    btnJi.setBackgroundResource(R.drawable.btn_cancel);
                    btnYear.setBackgroundResource(R.drawable.btn_cancel);
                    btnSelect.setBackgroundResource(R.drawable.btn_cancel);
                    btnMoth.setTextColor(Color.WHITE);
                    btnJi.setTextColor(Color.BLACK);
                    btnYear.setTextColor(Color.BLACK);
                    btnSelect.setTextColor(Color.BLACK);
                    layLr.setVisibility(View.VISIBLE);
                    laySel.setVisibility(View.GONE);
                }
            });
            //日期时间控制
            btnJi.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    // The quarter comes from the month field of getFirstDayInMonth. 01–03 is
                    // quarter 1, 04–06 quarter 2, 07–09 quarter 3 and 10–12 quarter 4, so 08 gives
                    // /1/yyyy-3. The comparisons need a two-digit month; any other form matches no
                    // branch and leaves sendStr and curJi as they were. Unlike month and year
                    // mode, there is no day-29 rollover here.
                    sendStrType = "1";
                    String year = StringUtils.getFirstDayInMonth().split("-")[0];
                    String moth = StringUtils.getFirstDayInMonth().split("-")[1];

                    if (moth.equals("01") || moth.equals("02") || moth.equals("03")) {
                        sendStr = "/1/" + year + "-1";

                        tvSummary.setText("1季度");
                        curJi = "1";
                    } else if (moth.equals("04") || moth.equals("05") || moth.equals("06")) {
                        sendStr = "/1/" + year + "-2";
                        tvSummary.setText("2季度");
                        curJi = "2";
                    } else if (moth.equals("07") || moth.equals("08") || moth.equals("09")) {
                        sendStr = "/1/" + year + "-3";

                        tvSummary.setText("3季度");
                        curJi = "3";
                    } else if (moth.equals("10") || moth.equals("11") || moth.equals("12")) {
                        sendStr = "/1/" + year + "-4";

                        tvSummary.setText("4季度");
                        curJi = "4";
                    }


                    btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                    btnJi.setBackgroundResource(R.drawable.btn_bc);
                    btnYear.setBackgroundResource(R.drawable.btn_cancel);
                    btnSelect.setBackgroundResource(R.drawable.btn_cancel);
                    btnMoth.setTextColor(Color.BLACK);
                    btnJi.setTextColor(Color.WHITE);
                    btnYear.setTextColor(Color.BLACK);
                    btnSelect.setTextColor(Color.BLACK);
                    layLr.setVisibility(View.VISIBLE);
                    laySel.setVisibility(View.GONE);
                }
            });
            //日期时间控制
            btnYear.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    // Year mode moves to the next year only from December 29 on, matching the
                    // month default; otherwise the year of getFirstDayInMonth is used. For
                    // example, on day 30 of month 12 with year 2023 it gives /2/2024 and curYear
                    // 2024.
                    sendStrType = "2";
                    if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12){
                        if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                            sendStr = "/2/" + (Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1);
                            tvSummary.setText((Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1) + "年");
                            curYear = (Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1) + "";
                        }else{
                            sendStr = "/2/" + StringUtils.getFirstDayInMonth().split("-")[0];

                            tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[0] + "年");
                            curYear = StringUtils.getFirstDayInMonth().split("-")[0];
                        }
                    }else{
                        sendStr = "/2/" + StringUtils.getFirstDayInMonth().split("-")[0];

                        tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[0] + "年");
                        curYear = StringUtils.getFirstDayInMonth().split("-")[0];
                    }

                    btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                    btnJi.setBackgroundResource(R.drawable.btn_cancel);
                    btnYear.setBackgroundResource(R.drawable.btn_bc);
                    btnSelect.setBackgroundResource(R.drawable.btn_cancel);

                    btnMoth.setTextColor(Color.BLACK);
                    btnJi.setTextColor(Color.BLACK);
                    btnYear.setTextColor(Color.WHITE);
                    btnSelect.setTextColor(Color.BLACK);
                    layLr.setVisibility(View.VISIBLE);
                    laySel.setVisibility(View.GONE);
                }
            });
            //日期时间控制
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    // Custom mode starts with only the /4/ prefix in sendStr, and the dates are
                    // appended on confirm once both are chosen. The arrow row gives way to the
                    // start and end fields.
                    sendStrType = "4";
                    sendStr = "/4/";

                    btnMoth.setBackgroundResource(R.drawable.btn_cancel);
                    btnJi.setBackgroundResource(R.drawable.btn_cancel);
                    btnYear.setBackgroundResource(R.drawable.btn_cancel);
                    btnSelect.setBackgroundResource(R.drawable.btn_bc);
                    btnMoth.setTextColor(Color.BLACK);
                    btnJi.setTextColor(Color.BLACK);
                    btnYear.setTextColor(Color.BLACK);
                    btnSelect.setTextColor(Color.WHITE);
                    layLr.setVisibility(View.GONE);
                    laySel.setVisibility(View.VISIBLE);
                }
            });
            // set the confirm button
            if (positiveButtonText != null) {
                positiveButton = ((Button) layout
                        .findViewById(R.id.positiveButton));
                positiveButton.setText(positiveButtonText);
                // Without a positive listener the button is shown but this code attaches no
                // handler to it, so nothing is saved.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The custom-range checks run in order and stop at the first
                                    // failure with a toast. A start date must be chosen, then an
                                    // end date. compare_date must not return 1; the toast for that
                                    // case says the start may not be later than the end. Finally,
                                    // the day gap from getDay must be at most 365. Only a range
                                    // passing all four is saved as /4/start,end and passed to the
                                    // listener.
                                    if (sendStrType.equals("4")) {
                                        if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
                                            Toast.makeText(context,
                                                    "请选择开始时间", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else if (StringUtils.isEmpty(tvEndTime.getText().toString())) {
                                            Toast.makeText(context,
                                                    "请选择截止时间", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else if (StringUtils.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
                                            Toast.makeText(context,
                                                    "开始时间不能晚于结束时间，请重新选择", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else if (Integer.parseInt(StringUtils.getDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), "yyyy-MM-dd")) > 365) {
                                            Toast.makeText(context,
                                                    "间隔时间不能超过一年，请重新选择", Toast.LENGTH_SHORT)
                                                    .show();

                                        } else {
                                            sendStr = "/4/" + tvStartTime.getText().toString() + "," + tvEndTime.getText().toString();
                                            PrefUtil.putString(context, "web", sendStr);
                                            positiveButtonClickListener.onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_POSITIVE);
                                        }
                                    } else {
                                        // In month mode on December 29 or later, the chosen month
                                        // is rebuilt with next year, because the arrows always
                                        // take the year from getFirstDayInMonth. From February 29,
                                        // a curMonth of 2 is replaced by March. Quarter mode and
                                        // the remaining month cases send sendStr as the arrows or
                                        // tabs built it.
                                        if (sendStrType.equals("0")) {
                                            if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12) {
                                                if(Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29){
                                                    // On 2023-12-30 with curMonth 11 this gives
                                                    // /0/2024-11-01.
                                                    if (Integer.parseInt(curMonth) >= 10) {
                                                        sendStr = "/0/" + (Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+ "-" + curMonth + "-01";
                                                    }else if(curMonth.length() > 1){
                                                        // curMonth is already padded ("01", "05") when it
                                                        // was set by the December roll or restored, and
                                                        // padding it again would give "-001-". After
                                                        // stepping, curMonth is "1" and goes to the padded
                                                        // branch below.
                                                        sendStr = "/0/" + (Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+ "-" + curMonth + "-01";
                                                    }else{
                                                        sendStr = "/0/" + (Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1) + "-0" + curMonth + "-01";
                                                    }
                                                }
                                            } else {
                                                if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 2) {
                                                    // For example, stepping back from the default 03 to
                                                    // 2 on February 29 still sends /0/yyyy-03-01.
                                                    if (Integer.parseInt(curMonth) == Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) && Integer.parseInt(StringUtils.getCurrentDate().split("-")[2]) >= 29) {
                                                        sendStr = "/0/" + StringUtils.getCurrentDate().split("-")[0] + "-03-01";
                                                    }
                                                }
                                            }

                                        } else if (sendStrType.equals("2")) {
                                            // In year mode the year stepped with the arrows is sent.
                                            sendStr = "/2/" + curYear;
                                        }


                                        // Each confirm that reaches this point saves sendStr under
                                        // "web", which create() restores the next time. Nothing
                                        // here dismisses the dialog; that is left to the listener.
                                        PrefUtil.putString(context, "web", sendStr);
                                        LogUtil.e("----<<<<----", "sendStr--->" + sendStr + "<---");
                                        positiveButtonClickListener.onClick(
                                                dialog,
                                                DialogInterface.BUTTON_POSITIVE);
                                    }

                                }
                            });
                }

                // The close image fires the cancel listener with BUTTON_NEGATIVE. It is wired only
                // inside the positive-text branch, so without confirm text this code gives the
                // close image no handler.
                if (cancelButtonClickListener != null) {
                    cancelButtonImg = ((ImageView) layout
                            .findViewById(R.id.cancelButtonImg));
                    layout.findViewById(R.id.cancelButtonImg)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    cancelButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }

            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content_layout))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content_layout))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Outside touches do not close this dialog, while the date pickers opened from it do
            // close on outside touches.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Receives the picked end date and writes it to tv_end_time as yyyy-MM-dd, with month and
         * day zero-padded. The month arrives zero-based, as the + 1 shows, so (2023, 0, 5) gives
         * 2023-01-05. The confirm handler later reads that text for its checks and for sendStr.
         */
        private class OnDateTimeSetListenerImp1 implements OwnTimePickerDialog.OnDateTimeSetListener {
            @Override
            public void OnDateTimeSet(int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                System.out.println("month=" + month + "    day=" + day);
                // The test is month < 9 because the shown month is month + 1: 0 through 8 become
                // 01 through 09, and 9 becomes 10.
                String strMonth = month < 9 ? "0" + String.valueOf(month + 1)
                        : String.valueOf(month + 1);
                String strDay = day < 10 ? "0" + String.valueOf(day) : String
                        .valueOf(day);
                TextView tvE = (TextView) lay.findViewById(R.id.tv_end_time);
                LogUtil.e("--tvE--", "->" + tvE + "<-");
                String sendTimePar = year + "" + "-" + strMonth + "-" + strDay
                        + "";
                tvE.setText(sendTimePar);
                LogUtil.e("--Date--", "" + sendTimePar);
            }
        }

        /**
         * Formats the date the same way as OnDateTimeSetListenerImp1 but writes it to
         * tv_start_time, so (2024, 11, 31) gives 2024-12-31.
         */
        private class OnDateTimeSetListenerImp0 implements OwnTimePickerDialog.OnDateTimeSetListener {
            @Override
            public void OnDateTimeSet(int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                System.out.println("month=" + month + "    day=" + day);
                String strMonth = month < 9 ? "0" + String.valueOf(month + 1)
                        : String.valueOf(month + 1);
                String strDay = day < 10 ? "0" + String.valueOf(day) : String
                        .valueOf(day);
                TextView tvS = (TextView) lay.findViewById(R.id.tv_start_time);
                LogUtil.e("--tvS--", "->" + tvS + "<-");
                String sendTimePar = year + "" + "-" + strMonth + "-" + strDay
                        + "";
                tvS.setText(sendTimePar);
                LogUtil.e("--Date--", "" + sendTimePar);
            }
        }
    }

}
