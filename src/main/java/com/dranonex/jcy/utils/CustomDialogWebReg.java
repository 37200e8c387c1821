/*
 * Builds a dialog that embeds a web page for picking options and turns the page's console output
 * into stored preferences. A Builder collects title, message, button texts and listeners, and then
 * create() inflates the layout, wires the buttons, picks the page address from the message and
 * loads it in a WebView. When the page logs a JSON selection, that selection is flattened into
 * four preference strings and the positive listener is fired as if confirm had been pressed. The
 * button-state helpers work on the button that create() looks up, so they can only run after
 * create().
 */
package com.dranonex.jcy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonex.jcy.R;
import com.dranonex.jcy.model.H5BeanInReg;

/**
 * The two constructors only pass through to Dialog; create() uses the themed one with
 * R.style.Dialog.
 */
public class CustomDialogWebReg extends Dialog {

	public CustomDialogWebReg(Context context) {
		super(context);
	}

	public CustomDialogWebReg(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private View messageView;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		/**
		 * Wired to the close image only when a positive button text is also set, so without one
		 * this listener is never attached.
		 */
		private OnClickListener cancelButtonClickListener;
		private ImageView cancelButtonImg;
		/**
		 * Assigned only inside create(), and only when positiveButtonText is non-null; until then
		 * it stays null.
		 */
		private Button positiveButton;
		/**
		 * One flag per input; modifyButtonEnabled sums them, so any nonzero entry enables the
		 * confirm button.
		 */
		private int[] statuses;

		/**
		 * Takes a listener for the close image rather than an image, and reports clicks on it as
		 * BUTTON_NEGATIVE on the built dialog.
		 */
		public Builder setCancelButtonImg(OnClickListener listener) {
			this.cancelButtonClickListener = listener;
			return this;
		}

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			// The same text is shown in the message view and is also parsed in create() to choose
			// the page address, so it must follow the comma rule there.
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
		 * Set the view resource to display in the dialog
		 * 
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			// Shown only when message is null; a non-null message always takes precedence over
			// this view.
			this.contentView = v;
			return this;
		}

		public Builder setMessageView(View v) {
			this.messageView = v;
			return this;
		}

		/**
		 * 
		 * @param statuses
		 *            EditText的状态
		 * @return
		 */
		public Builder setStatuses(int[] statuses) {
			this.statuses = statuses;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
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
		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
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
		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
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
		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Must run after create() with a positive text set, because positiveButton is null
		 * otherwise and these calls throw NullPointerException. Enabled uses the
		 * btn_cancel_selector background and disabled uses dialog_positivebutton_bg.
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
		 * The inverse of setEnabled: empty text disables the button and non-empty text enables it,
		 * and the builder is returned for chaining.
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
		 * Sums the status flags. For example, {0,1,0} gives 1 and enables the button, {0,0} or an
		 * empty array gives 0 and disables it, and {1,-1} also gives 0. statuses must be set first
		 * or the loop throws NullPointerException.
		 */
		public Builder modifyButtonEnabled() {
			int counter = 0;
			for (int i = 0; i < statuses.length; i++) {
				counter += statuses[i];
			}
			if (counter == 0) {
				setEnabled(false);
			} else
				setEnabled(true);
			return this;
		}

		public CustomDialogWebReg create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialogWebReg dialog = new CustomDialogWebReg(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_normal_layout_web_reg, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the confirm button
			if (positiveButtonText != null) {
				positiveButton = ((Button) layout.findViewById(R.id.positiveButton));
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					// The listener hands the caller the dialog built here, not the clicked view,
					// together with BUTTON_POSITIVE.
					layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
				// Only checked inside the positive branch, so a dialog without positive text never
				// gets a working close image.
				if (cancelButtonClickListener != null) {
					cancelButtonImg = ((ImageView) layout.findViewById(R.id.cancelButtonImg));
					layout.findViewById(R.id.cancelButtonImg).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				// With no positive text the button is hidden and positiveButton stays null, so the
				// button-state helpers cannot be used.
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}

			String uurl = "";

			// A null message, or one containing "reg", loads the page without parameters.
			// Otherwise the second comma field becomes tid next to the stored uid, which is empty
			// if absent; "a,17,b" gives tid=17. A message without a comma splits into one element,
			// and index 1 throws ArrayIndexOutOfBoundsException.
			if (message == null || message.contains("reg")) {
				uurl = "https://crm.example/h5/V1.9.0/views/fliters/fliters.html#/";
			} else {
				String senid = message.split(",")[1].toString();
				LogUtil.e("H5Send Tid-", "->" + senid + "<-");
				uurl = "https://crm.example/h5/V1.9.0/views/fliters/fliters.html?uid="
						+ PrefUtil.getString(context, "uid", "") + "&tid=" + senid + "#/";
			}

			LogUtil.e("---dialog-web-", "" + uurl);

			WebView wb = (WebView) layout.findViewById(R.id.wb);
			wb.setVisibility(View.VISIBLE);
			// JavaScript must run for the page to write the console messages that the client below
			// turns into a selection.
			wb.getSettings().setJavaScriptEnabled(true);// 允许使用js
			wb.getSettings().setSupportZoom(false);
			wb.getSettings().setUseWideViewPort(true);
			wb.getSettings().setDisplayZoomControls(true);
			wb.getSettings().setDomStorageEnabled(true);
			wb.getSettings().setAppCacheEnabled(true);
			wb.setDrawingCacheEnabled(true);
			wb.loadUrl(uurl);

			// the H5 page reports the user's selection as JSON through console messages
			wb.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onConsoleMessage(ConsoleMessage cmsg) {
					LogUtil.e("---Click--", cmsg.message() + "---");
					// Every console line is treated as possible JSON. Plain log text, or text Gson
					// cannot map, makes parseJson return null, and a bean without areaClick is
					// ignored.
					H5BeanInReg bannerBean = GsonUtil.parseJson(cmsg.message().toString(), H5BeanInReg.class);

					if (bannerBean != null && bannerBean.getAreaClick() != null) {

						// All four keys are cleared first, so values from an earlier selection
						// cannot survive if a later step throws.
						PrefUtil.putString(context, "regsendpar1", "");
						PrefUtil.putString(context, "regsendpar2", "");
						PrefUtil.putString(context, "regsendpar3", "");
						PrefUtil.putString(context, "regsendpar4", "");

						LogUtil.e("h5Bean-in Reg areaClick -", bannerBean.getAreaClick() + "---");
						PrefUtil.putString(context, "regsendpar1", bannerBean.getAreaClick());
						String prol = "";
						String agency = "";
						String agencyName = "";

						// Once areaClick is present, both click lists must be non-null, otherwise
						// size() throws NullPointerException.
						for (int i = 0; i < bannerBean.getProNameClickList().size(); i++) {
							LogUtil.e("h5Bean-in Reg proNameClickList -", bannerBean.getProNameClickList().get(i).toString() + "---");
							prol += bannerBean.getProNameClickList().get(i).toString() + ",";

						}

						for (int i = 0; i < bannerBean.getAgencyClickList().size(); i++) {
							LogUtil.e("h5Bean-in Reg agencyClickList id-", bannerBean.getAgencyClickList().get(i).getAgencyid().toString() + "---");
							LogUtil.e("h5Bean-in Reg agencyClickList name-", bannerBean.getAgencyClickList().get(i).getUsername().toString() + "---");
							agency += bannerBean.getAgencyClickList().get(i).getAgencyid().toString() + ",";
							agencyName += bannerBean.getAgencyClickList().get(i).getUsername().toString() + ",";
						}
						LogUtil.e("---send--", "->" + bannerBean.getAreaClick() + "<-");

						// Each joined string ends with a comma, which is cut off: ["A","B"] builds
						// "A,B," and stores "A,B". An empty list leaves "" and is stored
						// unchanged.
						if (prol.contains(",")) {
							LogUtil.e("---send--", "->" + prol.substring(0, prol.length() - 1) + "<-");
							PrefUtil.putString(context, "regsendpar2", prol.substring(0, prol.length() - 1));
						} else {
							LogUtil.e("---send--", "->" + prol + "<-");
							PrefUtil.putString(context, "regsendpar2", prol);
						}

						// agency and agencyName grow together in one loop, so checking agency for
						// a comma decides the trimming for both.
						if (agency.contains(",")) {
							LogUtil.e("---send--", "->" + agency.substring(0, agency.length() - 1) + "<z-");
							LogUtil.e("---send--", "->" + agencyName.substring(0, agencyName.length() - 1) + "<-");
							PrefUtil.putString(context, "regsendpar3", agency.substring(0, agency.length() - 1));
							PrefUtil.putString(context, "regsendpar4", agencyName.substring(0, agencyName.length() - 1));
						} else {
							LogUtil.e("---send--", "->" + agency + "<-");
							LogUtil.e("---send--", "->" + agencyName + "<-");
							PrefUtil.putString(context, "regsendpar3", agency);
							PrefUtil.putString(context, "regsendpar4", agencyName);
						}
						// Firing the positive listener makes a page selection act like pressing
						// confirm, and the listener can read the four values just stored.
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}

					}
					// Defers to the default WebChromeClient handling after the selection work.
					return super.onConsoleMessage(cmsg);
				}
			});

			// set the message, or the custom content view if there is no message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				((LinearLayout) layout.findViewById(R.id.content_layout)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// Touches outside the dialog do not dismiss it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
