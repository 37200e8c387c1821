/*
 * Builds the app's standard alert dialog. The nested Builder collects title, message, button
 * labels and listeners, then create inflates one layout and fills it. Each button is shown only if
 * a listener was set, and clicks call that listener with the dialog and a DialogInterface button
 * constant. Clicks never close the dialog on their own, so each listener must dismiss it.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranonex.jcy.R;

/**
 * 通用提示框：标题、内容、取消与确定按钮，右上角关闭图标
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private OnClickListener cancelButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			// The resource must be plain text: getText returns a CharSequence and the cast needs a
			// String.
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setCancelButtonImg(OnClickListener listener) {
			this.cancelButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			// The layout is attached to the dialog's own theme R.style.Dialog, not to the default
			// dialog style.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// A button whose listener was never set is hidden; calling only setPositiveButton, for
			// example, hides the negative button and the close icon.
			bindButton(dialog, layout.findViewById(R.id.positiveButton), positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, layout.findViewById(R.id.negativeButton), negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			// The close icon takes no text, so null leaves its view as it is; its clicks report
			// BUTTON_NEUTRAL.
			bindButton(dialog, layout.findViewById(R.id.cancelButtonImg), null, cancelButtonClickListener, DialogInterface.BUTTON_NEUTRAL);
			// Touching outside does not cancel, so the dialog closes only through a button
			// listener or the back key.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Hides the view when listener is null; otherwise sets the optional label and routes
		 * clicks to the listener with the given which code.
		 */
		private void bindButton(final Dialog dialog, View button, String text, final OnClickListener listener, final int which) {
			if (listener == null) {
				button.setVisibility(View.GONE);
				return;
			}
			// A null label keeps the text the layout already shows.
			if (text != null) {
				((Button) button).setText(text);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only calls the listener; dismissing the dialog is left to it.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
