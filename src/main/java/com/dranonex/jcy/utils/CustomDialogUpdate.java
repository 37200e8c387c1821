/*
 * Builds an update-prompt dialog with a title, release notes, a confirm button and an optional
 * postpone button. The Builder stores the texts and listeners, and create() applies them to the
 * inflated layout and returns the dialog unshown. When no postpone text has been set, the dialog
 * becomes impossible to cancel, so only the positive listener can take it forward. Button handlers
 * pass the dialog to their listeners and do not dismiss it themselves.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 发现新版本：标题、更新说明、以后再说与立即更新；以后再说的文字为 null 时（强制更新）不显示
 */
public class CustomDialogUpdate extends Dialog {

    public CustomDialogUpdate(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeButtonText;
        private String positiveButtonText;
        private OnClickListener negativeButtonClickListener;
        private OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            // Context.getText returns a CharSequence, so the resource must be plain text. A styled
            // string comes back as a non-String type, and this cast then throws
            // ClassCastException.
            return setNegativeButton((String) context.getText(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            // Unlike the negative button, there is no String overload, so the label must come from
            // a plain-text resource for the cast to succeed.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public CustomDialogUpdate create() {
            final CustomDialogUpdate dialog = new CustomDialogUpdate(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_update_yg, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
            ((TextView) layout.findViewById(R.id.tv_update_msg)).setText(message);
            TextView positive = layout.findViewById(R.id.btn_ljgx);
            positive.setText(positiveButtonText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setPositiveButton must be called before create(), because the listener is
                    // invoked here without a null check.
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            TextView negative = layout.findViewById(R.id.btn_yhzs);
            // A null text means the postpone choice is removed entirely. setCancelable(false) also
            // blocks the back key and outside touches, leaving the confirm button as the only way
            // out. Any non-null text, even "", shows the button.
            if (negativeButtonText == null) {
                negative.setVisibility(View.GONE);
                dialog.setCancelable(false);
            } else {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null text with no listener set would fail here on click.
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
