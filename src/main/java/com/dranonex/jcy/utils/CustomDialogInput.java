/*
 * Builds, but does not show, a themed dialog for editing a dealer's name. An editable name field
 * is prefilled from the dealer data, and a read-only text shows the dealer's code, administrator
 * and phone. The Builder only stores values; create() reads them all at once. The click handlers
 * call the stored listeners with the dialog, so a listener that wants the dialog closed must
 * dismiss it.
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.GetStoreInfoBean;

/**
 * 修改经销商信息：可改经销商名称，确定时先把新名称写入 change_md_par_1 再回调
 */
public class CustomDialogInput extends Dialog {

	public CustomDialogInput(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private GetStoreInfoBean.AgencyBean agency;
		/**
		 * A string resource id, passed straight to TextView.setText(int) in create(); the same
		 * applies to positiveText.
		 */
		private int negativeText;
		private int positiveText;
		private OnClickListener negativeListener;
		private OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/** 当前经销商资料 */
		public Builder setMessage(GetStoreInfoBean.AgencyBean agency) {
			this.agency = agency;
			return this;
		}

		public Builder setNegativeButton(int text, OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public CustomDialogInput create() {
			final CustomDialogInput dialog = new CustomDialogInput(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			final EditText etName = layout.findViewById(R.id.et_agencyname);
			// setMessage must be called before create(), because agency is dereferenced here
			// without a null check.
			etName.setText(agency.getAgencyname());
			((TextView) layout.findViewById(R.id.message)).setText("经销商代码：" + agency.getAgencyid()
					+ "\n管理员：" + agency.getUsername() + "\n管理员电话：" + agency.getPhone());
			TextView negative = layout.findViewById(R.id.negativeButton);
			// Both buttons must be set before create(). An unset label id of 0 fails resource
			// lookup here, and the listeners are called on click without a null check.
			negative.setText(negativeText);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			TextView positive = layout.findViewById(R.id.positiveButton);
			positive.setText(positiveText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The name is trimmed, so a blank entry is stored as "". PrefUtil writes with
					// commit(), so the value can already be read back when the listener below
					// runs.
					PrefUtil.putString(context, "change_md_par_1", etName.getText().toString().trim());
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
