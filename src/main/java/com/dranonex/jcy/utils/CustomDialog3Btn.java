/*
 * Builds the authorization dialog shown for one applicant. The Builder stores an optional
 * SelectAgencyBean.ItemsBean plus up to three button labels and listeners in fixed array slots.
 * create inflates the layout, writes the applicant details followed by any message, and wires each
 * slot to its button or hides it.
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
import com.dranonex.jcy.model.SelectAgencyBean;

/**
 * 授权框：显示申请人的经销商、账号、姓名、电话，按钮为取消、授权不通过、授权
 */
public class CustomDialog3Btn extends Dialog {

	public CustomDialog3Btn(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private SelectAgencyBean.ItemsBean store;
		/**
		 * Slot 0 is the negative button, 1 the positive, 2 the second positive; labels are
		 * resource ids.
		 */
		private int[] texts = new int[3];
		/**
		 * A slot left null hides its button.
		 */
		private OnClickListener[] listeners = new OnClickListener[3];

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/** 申请人的资料 */
		public Builder setMessageStore(SelectAgencyBean.ItemsBean store) {
			this.store = store;
			return this;
		}

		public Builder setNegativeButton(int text, OnClickListener listener) {
			texts[0] = text;
			listeners[0] = listener;
			return this;
		}

		public Builder setPositiveButton(int text, OnClickListener listener) {
			texts[1] = text;
			listeners[1] = listener;
			return this;
		}

		public Builder setPositiveButton2(int text, OnClickListener listener) {
			texts[2] = text;
			listeners[2] = listener;
			return this;
		}

		public CustomDialog3Btn create() {
			final CustomDialog3Btn dialog = new CustomDialog3Btn(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_3btn, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// Builds four labelled lines from the applicant; with no applicant it is empty, so a
			// message alone then starts with a newline.
			String info = store == null ? "" : "经销商：" + store.getAgencyname() + "\n账号：" + store.getUserid()
					+ "\n姓名：" + store.getTruename() + "\n电话：" + store.getTel();
			((TextView) layout.findViewById(R.id.message)).setText(info + (StringUtils.isEmpty(message) ? "" : "\n" + message));
			int[] ids = {R.id.negativeButton, R.id.positiveButton, R.id.positiveButton2};
			// Maps the three slots to click codes: negative, positive, and neutral for the second
			// positive button.
			int[] which = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
			for (int i = 0; i < 3; i++) {
				TextView button = layout.findViewById(ids[i]);
				// Copied into final locals so each anonymous listener captures its own slot's
				// values.
				final OnClickListener listener = listeners[i];
				final int w = which[i];
				if (listener == null) {
					button.setVisibility(View.GONE);
					continue;
				}
				// Reached only after a setter stored both values, so texts[i] is the id given with
				// the listener.
				button.setText(texts[i]);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the dialog and slot code; the listener must dismiss the dialog
						// itself.
						listener.onClick(dialog, w);
					}
				});
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
