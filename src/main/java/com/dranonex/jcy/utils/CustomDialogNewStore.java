/*
 * Builds, but does not show, a dialog with name, phone and address fields for a store. It is
 * prefilled when a store is supplied and left blank otherwise. The Builder holds the store and
 * button settings, and create() wires the layout to them. On confirm, the four values go into
 * shared preferences before the positive listener runs, so the listener reads its input back
 * through PrefUtil. Neither button dismisses the dialog itself.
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
 * 新建或编辑门店：确定时先写入 change_md_par_5（门店 id，新建为空）、_6 名称、_7 电话、_8 地址，再回调
 */
public class CustomDialogNewStore extends Dialog {

	public CustomDialogNewStore(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private GetStoreInfoBean.StoreBean store;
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

		/** 新建门店时没有内容，传 null */
		public Builder setMessage(String message) {
			// The argument is ignored; any call clears a store set earlier, which switches
			// create() and the confirm handler into new-store mode.
			this.store = null;
			return this;
		}

		/** 要编辑的门店 */
		public Builder setMessageStore(GetStoreInfoBean.StoreBean store) {
			this.store = store;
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

		public CustomDialogNewStore create() {
			final CustomDialogNewStore dialog = new CustomDialogNewStore(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_new_store, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			final EditText etName = layout.findViewById(R.id.et_store_name);
			final EditText etTel = layout.findViewById(R.id.et_store_tel);
			final EditText etAddress = layout.findViewById(R.id.et_store_address);
			// With no store, the three fields keep the layout's defaults, which is what the
			// new-store case relies on.
			if (store != null) {
				etName.setText(store.getStorename());
				etTel.setText(store.getTel());
				etAddress.setText(store.getAddress());
			}
			TextView negative = layout.findViewById(R.id.negativeButton);
			// The label is a string resource id, and the listener is called without a null check,
			// so both buttons must be set before create().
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
					// This reads the Builder's store field at click time, not a copy taken during
					// create(). A later setMessage or setMessageStore on the same Builder
					// therefore changes which id is saved. An empty id marks a new store.
					PrefUtil.putString(context, "change_md_par_5", store == null ? "" : store.getStoreid());
					PrefUtil.putString(context, "change_md_par_6", etName.getText().toString().trim());
					PrefUtil.putString(context, "change_md_par_7", etTel.getText().toString().trim());
					PrefUtil.putString(context, "change_md_par_8", etAddress.getText().toString().trim());
					// All four preferences are committed synchronously before the callback, so the
					// listener always sees the values from this click.
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
