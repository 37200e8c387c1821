/*
 * Builds a dialog in which the user picks a reporting period (a day, month, quarter, year or
 * custom start–end range) and encodes it as a string whose prefix "/3/", "/0/", "/1/", "/2/" or
 * "/4/" names the kind. create() inflates the layout and restores the last choice from the "web"
 * preference. It then wires period buttons, arrow buttons and two date pickers, all of which read
 * and write the Builder's shared selection fields (sendStrType, sendStr and the cur* values).
 * Confirming validates or adjusts sendStr, writes it back to "web" and only then calls the
 * positive listener. create() must run before setEnabled, textIsEmpty or modifyButtonEnabled,
 * because it assigns positiveButton, and before the picker callbacks, which find their views
 * through lay.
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
 * Dialog subclass with no behaviour of its own; all setup happens in Builder.create(), which uses
 * the themed constructor.
 */
public class CustomDialogWeb extends Dialog {

	public CustomDialogWeb(Context context) {
		super(context);
	}

	/**
	 * Used by create() with the R.style.Dialog theme.
	 */
	public CustomDialogWeb(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects texts and listeners through chained setters, then holds the live selection state
	 * that the click listeners created in create() change while the dialog is open.
	 */
	public static class Builder {

		private Context context;

		private String title;

		private String message;

		private String positiveButtonText;

		private String negativeButtonText;

		private View contentView;

		private DialogInterface.OnClickListener positiveButtonClickListener;

		private DialogInterface.OnClickListener negativeButtonClickListener;

		private DialogInterface.OnClickListener cancelButtonClickListener;

		private Button positiveButton;

		private ImageView cancelButtonImg;

		private View messageView;

		/**
		 * Per-item flags summed by modifyButtonEnabled; only whether the sum is zero matters.
		 */
		private int[] statuses;

		/**
		 * Encoded selection under construction, written to the "web" preference on confirm. Forms
		 * built here: "/3/<current date prefix>DD|" for a day, "/0/Y-MM-01" for a month, "/1/Y-q"
		 * for a quarter, "/2/Y" for a year and "/4/start,end" for a range.
		 */
		private String sendStr;

		/**
		 * Kind of the current selection: "0" month, "1" quarter, "2" year, "3" day, "4" range; the
		 * arrows and the confirm button branch on it.
		 */
		private String sendStrType;

		/**
		 * Year shown for type "2"; the arrows move it without bounds.
		 */
		private String curYear;

		/**
		 * Month for type "0". It may hold "05" when restored or set by the month button, and an
		 * unpadded value such as "4" after an arrow press.
		 */
		private String curMonth;

		/**
		 * Quarter "1" to "4" for type "1"; the arrows stop at both ends.
		 */
		private String curJi;

		/**
		 * Day of month for type "3"; the arrows keep it between 1 and the last day of the current
		 * month.
		 */
		private String curDay;

		private String curSelect;

		/**
		 * Root view of the inflated layout, kept so the date-picker callbacks can find the start
		 * and end text views after create() returns.
		 */
		private View lay;

		// calendar
		private Calendar calendar = Calendar.getInstance();

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Stores the listener that create() calls with BUTTON_NEGATIVE when the close image is
		 * tapped.
		 */
		public Builder setCancelButtonImg(DialogInterface.OnClickListener contentView) {
			this.cancelButtonClickListener = contentView;
			return this;
		}

		/**
		 * Set the Dialog message from String
		 *
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			// When a message is set, create() puts it in the message view and ignores any content
			// view.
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
		 * Set a custom content view for the Dialog. If a message is set, the contentView is not
		 * added to the Dialog...
		 *
		 * @param v
		 * @return
		 */
		public Builder setContentView(View v) {
			// Used only when no message is set; create() then replaces everything in
			// content_layout with this view.
			this.contentView = v;
			return this;
		}

		public Builder setMessageView(View v) {
			this.messageView = v;
			return this;
		}

		/**
		 * Must be called before modifyButtonEnabled, which reads statuses.length.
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
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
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
		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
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
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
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
		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Switches both the background and the enabled state of the confirm button: enabled gets
		 * btn_cancel_selector, disabled gets dialog_positivebutton_bg. positiveButton exists only
		 * after create() has run with a positive button text.
		 */
		public void setEnabled(boolean Enabled) {
			if (Enabled) {
				this.positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
			} else {
				this.positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
			}
			this.positiveButton.setEnabled(Enabled);
		}

		/**
		 * Same switch as setEnabled with the flag inverted, so an empty text disables the confirm
		 * button.
		 */
		public Builder textIsEmpty(boolean textIsEmpty) {
			if (!textIsEmpty) {
				this.positiveButton.setBackgroundResource(R.drawable.btn_cancel_selector);
			} else {
				this.positiveButton.setBackgroundResource(R.drawable.dialog_positivebutton_bg);
			}
			this.positiveButton.setEnabled(!textIsEmpty);
			return this;
		}

		/**
		 * Enables the confirm button when the statuses sum to a non-zero value, e.g. {0, 1, 0}
		 * sums to 1 and enables it, while all zeros disable it.
		 */
		public Builder modifyButtonEnabled() {
			int sum = 0;
			for (int i = 0; i < this.statuses.length; i++) {
				sum += this.statuses[i];
			}
			if (sum == 0) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
			return this;
		}

		/**
		 * Works in three steps: restore the previous selection from the "web" preference into the
		 * shared fields and highlight the matching period button, attach the listeners that change
		 * the selection, then set up the confirm button, the close image and the body content.
		 */
		public CustomDialogWeb create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialogWeb dialog = new CustomDialogWeb(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_normal_layout_web, null);
			// Kept for OnDateTimeSetListenerImp0 and Imp1, which set the start and end dates
			// through this root view.
			lay = layout;
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);
			final TextView btnDay =(TextView) layout.findViewById(R.id.btn_day);
			final TextView btnMoth =(TextView) layout.findViewById(R.id.btn_month);
			final TextView btnJi =(TextView) layout.findViewById(R.id.btn_ji);
			final TextView btnYear =(TextView) layout.findViewById(R.id.btn_year);
			final TextView btnSelect =(TextView) layout.findViewById(R.id.btn_select);
			final LinearLayout layLr =(LinearLayout) layout.findViewById(R.id.lay_lr);
			final LinearLayout laySel =(LinearLayout) layout.findViewById(R.id.lay_sel);
			final TextView tvStartTime =(TextView) layout.findViewById(R.id.tv_start_time);
			final TextView tvEndTime =(TextView) layout.findViewById(R.id.tv_end_time);
			final TextView tvSummary =(TextView) layout.findViewById(R.id.tv_summary);
			ImageView ivSub =(ImageView) layout.findViewById(R.id.iv_sub);
			ImageView ivAdd =(ImageView) layout.findViewById(R.id.iv_add);
			// An empty preference means no earlier choice, so the dialog opens on today as a day
			// selection; otherwise the shape of the stored string decides which period kind is
			// restored.
			if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
				//第一次未选择，显示当前时间
				if (StringUtils.getCurrentDate().split("-")[2].contains("0")) {
					curDay = StringUtils.getCurrentDate().split("-")[2].substring(0,StringUtils.getCurrentDate().split("-")[2].length());
				} else {
					curDay = StringUtils.getCurrentDate().split("-")[2];
				}
				// Default day selection: today's date between the "/3/" prefix and a trailing "|",
				// the marker the restore code uses to tell a day from a month.
				sendStr = "/3/"+StringUtils.getCurrentDate()+"|";
				sendStrType="3";
				tvSummary.setText(StringUtils.getCurrentDate().split("-")[2]+"日");
				btnDay.setBackgroundResource(R.drawable.btn_bc);
				btnMoth.setBackgroundResource(R.drawable.btn_cancel);
				btnJi.setBackgroundResource(R.drawable.btn_cancel);
				btnYear.setBackgroundResource(R.drawable.btn_cancel);
				btnSelect.setBackgroundResource(R.drawable.btn_cancel);
				layLr.setVisibility(View.VISIBLE);
				laySel.setVisibility(View.GONE);
				btnDay.setTextColor(Color.WHITE);
				btnMoth.setTextColor(Color.BLACK);
				btnJi.setTextColor(Color.BLACK);
				btnYear.setTextColor(Color.BLACK);
				btnSelect.setTextColor(Color.BLACK);
				
			} else {
				// A stored year ("/2/Y") is the only form built here without a '-', so it goes to
				// the last branch.
				if (PrefUtil.getString(context, "web", "").contains("-")) {
					// Three parts means a day or a month: "/3/Y-MM-DD|" splits to {"/3/Y", "MM",
					// "DD|"} and "/0/Y-MM-01" splits to {"/0/Y", "MM", "01"}; only the day form
					// has "|" in its last part.
					if (PrefUtil.getString(context, "web", "").split("-").length==3) {
						if (PrefUtil.getString(context, "web", "").split("-")[2].contains("|")) {
							// "07|" loses its last character, giving curDay "07". The restored
							// sendStr keeps the "|", so a confirm without a change stores a day again.
							curDay =PrefUtil.getString(context, "web", "").split("-")[2].substring(0,PrefUtil.getString(context, "web", "").split("-")[2].length()-1);
							sendStr=PrefUtil.getString(context, "web", "");
							sendStrType="3";
							tvSummary.setText(curDay+"日");
							btnDay.setBackgroundResource(R.drawable.btn_bc);
							btnMoth.setBackgroundResource(R.drawable.btn_cancel);
							btnJi.setBackgroundResource(R.drawable.btn_cancel);
							btnYear.setBackgroundResource(R.drawable.btn_cancel);
							btnSelect.setBackgroundResource(R.drawable.btn_cancel);
							layLr.setVisibility(View.VISIBLE);
							laySel.setVisibility(View.GONE);
							btnDay.setTextColor(Color.WHITE);
							btnMoth.setTextColor(Color.BLACK);
							btnJi.setTextColor(Color.BLACK);
							btnYear.setTextColor(Color.BLACK);
							btnSelect.setTextColor(Color.BLACK);
							
						} else {
							// The month comes from the middle part, e.g. "05" from "/0/Y-05-01",
							// and is shown as "05月".
							curMonth =PrefUtil.getString(context, "web", "").split("-")[1];
							sendStr=PrefUtil.getString(context, "web", "");
							sendStrType="0";
							tvSummary.setText(curMonth+"月");
							btnDay.setBackgroundResource(R.drawable.btn_cancel);
							btnMoth.setBackgroundResource(R.drawable.btn_bc);
							btnJi.setBackgroundResource(R.drawable.btn_cancel);
							btnYear.setBackgroundResource(R.drawable.btn_cancel);
							btnSelect.setBackgroundResource(R.drawable.btn_cancel);
							layLr.setVisibility(View.VISIBLE);
							laySel.setVisibility(View.GONE);
							btnDay.setTextColor(Color.BLACK);
							btnMoth.setTextColor(Color.WHITE);
							btnJi.setTextColor(Color.BLACK);
							btnYear.setTextColor(Color.BLACK);
							btnSelect.setTextColor(Color.BLACK);
							
						}
					} else if (PrefUtil.getString(context, "web", "").split("-").length==2) {
						// Two parts is a quarter: "/1/Y-3" splits to {"/1/Y", "3"}, so curJi
						// becomes "3".
						curJi =PrefUtil.getString(context, "web", "").split("-")[1];
						sendStr=PrefUtil.getString(context, "web", "");
						sendStrType="1";
						tvSummary.setText(curJi+"季度");
						btnDay.setBackgroundResource(R.drawable.btn_cancel);
						btnMoth.setBackgroundResource(R.drawable.btn_cancel);
						btnJi.setBackgroundResource(R.drawable.btn_bc);
						btnYear.setBackgroundResource(R.drawable.btn_cancel);
						btnSelect.setBackgroundResource(R.drawable.btn_cancel);
						layLr.setVisibility(View.VISIBLE);
						laySel.setVisibility(View.GONE);
						btnDay.setTextColor(Color.BLACK);
						btnMoth.setTextColor(Color.BLACK);
						btnJi.setTextColor(Color.WHITE);
						btnYear.setTextColor(Color.BLACK);
						btnSelect.setTextColor(Color.BLACK);
						
					} else {
						// Any other count is a range "/4/start,end", which splits into five parts.
						// sendStr is cleared here because confirm rebuilds it from the two text
						// views.
						curSelect="";
						sendStr="";//重新赋值
						sendStrType="4";
						// The end date is everything after the comma.
						tvEndTime.setText(""+PrefUtil.getString(context, "web", "").split(",")[1]);
						// The start date is the part before the comma with the three-character
						// "/4/" prefix cut off.
						tvStartTime.setText(PrefUtil.getString(context, "web", "").split(",")[0].substring(3,PrefUtil.getString(context, "web", "").split(",")[0].length()));
						btnDay.setBackgroundResource(R.drawable.btn_cancel);
						btnMoth.setBackgroundResource(R.drawable.btn_cancel);
						btnJi.setBackgroundResource(R.drawable.btn_cancel);
						btnYear.setBackgroundResource(R.drawable.btn_cancel);
						btnSelect.setBackgroundResource(R.drawable.btn_bc);
						layLr.setVisibility(View.GONE);
						laySel.setVisibility(View.VISIBLE);
						btnDay.setTextColor(Color.BLACK);
						btnMoth.setTextColor(Color.BLACK);
						btnJi.setTextColor(Color.BLACK);
						btnYear.setTextColor(Color.BLACK);
						btnSelect.setTextColor(Color.WHITE);
					}
				} else {
					// Cutting the three-character "/2/" prefix leaves the year, e.g. "/2/Y" gives
					// "Y".
					curYear=PrefUtil.getString(context, "web", "").substring(3,PrefUtil.getString(context, "web", "").length());
					tvSummary.setText(curYear+"年");
					sendStrType="2";
					sendStr=PrefUtil.getString(context, "web", "");
					btnDay.setBackgroundResource(R.drawable.btn_cancel);
					btnMoth.setBackgroundResource(R.drawable.btn_cancel);
					btnJi.setBackgroundResource(R.drawable.btn_cancel);
					btnYear.setBackgroundResource(R.drawable.btn_bc);
					btnSelect.setBackgroundResource(R.drawable.btn_cancel);
					layLr.setVisibility(View.VISIBLE);
					laySel.setVisibility(View.GONE);
					btnDay.setTextColor(Color.BLACK);
					btnMoth.setTextColor(Color.BLACK);
					btnJi.setTextColor(Color.BLACK);
					btnYear.setTextColor(Color.WHITE);
					btnSelect.setTextColor(Color.BLACK);
				}
			}
			
			// Opens a picker for the start date, preset from the start of a stored range when the
			// preference holds one and from today otherwise. The preset comes from the saved
			// preference, not from the text view, so an unconfirmed pick is not reused.
			tvStartTime.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Calendar c0 = Calendar.getInstance();
					if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
						OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR), c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
						dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
						dialog0.setCanceledOnTouchOutside(true);
						dialog0.show();
					} else {
						if (PrefUtil.getString(context, "web", "").contains(",")) {
							// Strips "/4/" from the part before the comma and splits the rest,
							// e.g. "/4/Y-01-15,..." gives {"Y", "01", "15"}.
							String[] mStart =PrefUtil.getString(context, "web", "").split(",")[0].substring(3, PrefUtil.getString(context, "web", "").split(",")[0].length()).split("-");
							// The picker takes a zero-based month like Calendar.MONTH, hence the
							// minus one; the set listener adds it back.
							OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, Integer.parseInt(mStart[0]),Integer.parseInt(mStart[1])-1, Integer.parseInt(mStart[2]), false);
							dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
							dialog0.setCanceledOnTouchOutside(true);
							dialog0.show();
						} else {
							OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR), c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
							dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp0());
							dialog0.setCanceledOnTouchOutside(true);
							dialog0.show();
						}
					}
				}
			});
			// Same as the start picker but for the end date, with OnDateTimeSetListenerImp1
			// writing into the end text view.
			tvEndTime.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Calendar c0 = Calendar.getInstance();
					if (StringUtils.isEmpty(PrefUtil.getString(context, "web", ""))) {
						OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR), c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
						dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
						dialog0.setCanceledOnTouchOutside(true);
						dialog0.show();
					} else {
						if (PrefUtil.getString(context, "web", "").contains(",")) {
							// The part after the comma is already a plain date, so no prefix needs
							// stripping.
							String[] mEnd =PrefUtil.getString(context, "web", "").split(",")[1].split("-");
							OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, Integer.parseInt(mEnd[0]),Integer.parseInt(mEnd[1])-1, Integer.parseInt(mEnd[2]), false);
							dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
							dialog0.setCanceledOnTouchOutside(true);
							dialog0.show();
						} else {
							OwnTimePickerDialog dialog0 = new OwnTimePickerDialog(context, c0.get(Calendar.YEAR), c0.get(Calendar.MONTH), c0.get(Calendar.DAY_OF_MONTH), false);
							dialog0.setOnDateTimeSetListener(new OnDateTimeSetListenerImp1());
							dialog0.setCanceledOnTouchOutside(true);
							dialog0.show();
						}
					}
				}
			});
			// Moves the current selection one step back according to sendStrType; nothing happens
			// for type "4".
			ivSub.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				if (sendStrType.equals("0")) {
					LogUtil.e("---month-",curMonth+"-");
					// January stays January: the month is clamped at 1, but the label and sendStr
					// are still rebuilt.
					if (Integer.parseInt(curMonth)!=1) {
						curMonth=""+(Integer.parseInt(curMonth)-1);
					} 
					// Months below 10 are shown and encoded with a leading "0", e.g. 4 gives "04月"
					// and "/0/Y-04-01", where Y is the year of getFirstDayInMonth.
					if(Integer.parseInt(curMonth)>=10){
						tvSummary.setText(curMonth+"月");
						sendStr="/0/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-"+curMonth+"-01";
					}else {
						tvSummary.setText("0" +Integer.parseInt(curMonth)+"月");
						sendStr="/0/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-0"+Integer.parseInt(curMonth)+"-01";
					}
				} else if (sendStrType.equals("1")) {
					int mJi;
					// At quarter 1 nothing changes, neither the label nor sendStr.
					if (Integer.parseInt(curJi)!=1) {
						curJi=""+(Integer.parseInt(curJi)-1);
						mJi=Integer.parseInt(curJi);
						sendStr="/1/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-"+mJi;
						tvSummary.setText(mJi+"季度");
					} 
				} else if (sendStrType.equals("2")) {
					// Years have no lower bound; "Y" becomes Y-1 and sendStr becomes "/2/" plus
					// that year.
					int mYear =Integer.parseInt(curYear);
					curYear=""+(mYear-1);
					tvSummary.setText(curYear+"年");
					sendStr="/2/"+curYear;
				} else if (sendStrType.equals("3")) {
					int mDay;
					// Day 1 is the floor. The new string keeps the current date's year and month
					// by dropping its last two characters and appending the two-digit day, e.g.
					// day 7 gives the label "07日" and a string ending "-07|".
					if (Integer.parseInt(curDay)!=1) {
						mDay =Integer.parseInt(curDay);
						mDay--;
						curDay=""+mDay;
						if (Integer.parseInt(curDay)>=10) {
							tvSummary.setText(mDay+"日");
							sendStr="/3/"+StringUtils.getCurrentDate().substring(0, StringUtils.getCurrentDate().length()-2)+curDay+"|";
						} else {
							tvSummary.setText("0" +mDay+"日");
							sendStr="/3/"+StringUtils.getCurrentDate().substring(0, StringUtils.getCurrentDate().length()-2)+"0"+curDay+"|";
						}
					} 
				}
				}
			});
			// Mirror of the back arrow, one step forward. The upper bounds are month 12, quarter 4
			// and the last day of the current month; years are unbounded.
			ivAdd.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				if (sendStrType.equals("0")) {
					LogUtil.e("---month-",curMonth+"-");
					// December is the ceiling. Padding works as in the back arrow, e.g. 9 gives
					// "09月" and "/0/Y-09-01".
					if (Integer.parseInt(curMonth)!=12) {
						curMonth=""+(Integer.parseInt(curMonth)+1);
					} 
					if(Integer.parseInt(curMonth)>=10){
						tvSummary.setText(curMonth+"月");
						sendStr="/0/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-"+curMonth+"-01";
					}else {
						tvSummary.setText("0" +curMonth+"月");
						sendStr="/0/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-0"+curMonth+"-01";
					}
				} else if (sendStrType.equals("1")) {
					int mJi;
					// Quarter 4 is the ceiling; pressing then changes nothing.
					if (Integer.parseInt(curJi)!=4) {
						curJi=""+(Integer.parseInt(curJi)+1);
						mJi=Integer.parseInt(curJi);
						sendStr="/1/"+StringUtils.getFirstDayInMonth().split("-")[0]+"-"+mJi;
						tvSummary.setText(mJi+"季度");
					} 
				} else if (sendStrType.equals("2")) {
					int mYear =Integer.parseInt(curYear);
					curYear=""+(mYear+1);
					tvSummary.setText(curYear+"年");
					sendStr="/2/"+curYear;
				} else if (sendStrType.equals("3")) {
					int mDay;
					 // The day stops at the last day of this month, also for a day restored
					 // from a longer month.
					 if(Integer.parseInt(curDay) < Integer.parseInt(StringUtils.getLastDayInMonth().split("-")[2])){
						// Same encoding as the back arrow: the current date's prefix, the day
						// padded to two digits, then "|".
						mDay =Integer.parseInt(curDay);
						curDay=""+(mDay+1);
						if (Integer.parseInt(curDay)>=10) {
							tvSummary.setText(curDay+"日");
							sendStr="/3/"+StringUtils.getCurrentDate().substring(0, StringUtils.getCurrentDate().length()-2)+curDay+"|";
						} else {
							tvSummary.setText("0" +curDay+"日");
							sendStr="/3/"+StringUtils.getCurrentDate().substring(0, StringUtils.getCurrentDate().length()-2)+"0"+curDay+"|";
						} 
					} 
				}
				}
			});
			// Resets to today as a day selection, discarding any arrow moves, and highlights the
			// day button.
			btnDay.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					sendStrType="3";
					sendStr = "/3/"+StringUtils.getCurrentDate()+"|";
					// curDay keeps the day part as it comes, e.g. "07"; the arrows parse it.
					curDay=StringUtils.getCurrentDate().split("-")[2];
					tvSummary.setText(StringUtils.getCurrentDate().split("-")[2]+"日");
					btnDay.setBackgroundResource(R.drawable.btn_bc);
					btnMoth.setBackgroundResource(R.drawable.btn_cancel);
					btnJi.setBackgroundResource(R.drawable.btn_cancel);
					btnYear.setBackgroundResource(R.drawable.btn_cancel);
					btnSelect.setBackgroundResource(R.drawable.btn_cancel);
					btnDay.setTextColor(Color.WHITE);
					btnMoth.setTextColor(Color.BLACK);
					btnJi.setTextColor(Color.BLACK);
					btnYear.setTextColor(Color.BLACK);
					btnSelect.setTextColor(Color.BLACK);
					layLr.setVisibility(View.VISIBLE);
					laySel.setVisibility(View.GONE);
				}
			});
			// Switches to month mode. From the 29th on, the default month is the next one;
			// otherwise it is the month of getFirstDayInMonth.
			btnMoth.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					sendStrType="0";
				// In December from the 29th the next month is January of the following year, so
				// the year part is incremented.
				if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12) {
					if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
						sendStr = "/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-01-01";
						curMonth="01";
						tvSummary.setText("01月");
					} else {
						sendStr = "/0/"+StringUtils.getFirstDayInMonth();
						curMonth=StringUtils.getFirstDayInMonth().split("-")[1];
						tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1]+"月");
					}	
				} else if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 2) {
					// In February from the 29th the selection rolls to March of the same year.
					if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
						sendStr = "/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-03-01";
						curMonth="03";
						tvSummary.setText("03月");
					} else {
						sendStr = "/0/"+StringUtils.getFirstDayInMonth();
						curMonth=StringUtils.getFirstDayInMonth().split("-")[1];
						tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1]+"月");
					}	
				} else {
					// Other months from the 29th roll to month + 1, padded below 10, e.g. month
					// part 04 gives "05" and "/0/Y-05-01".
					if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
						curMonth=""+(Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[1])+1);
						if(Integer.parseInt(curMonth)>=10){
							sendStr ="/0/"+StringUtils.getCurrentDate().split("-")[0]+"-"+curMonth+"-01";
							tvSummary.setText(curMonth+"月");
						}else {
							sendStr ="/0/"+Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+"-0"+curMonth+"-01";
							tvSummary.setText("0" +curMonth+"月");
						} 
						
					} else {
						// Before the 29th the selection is the first day of the current month as
						// returned by getFirstDayInMonth.
						sendStr = "/0/"+StringUtils.getFirstDayInMonth();
						curMonth=StringUtils.getFirstDayInMonth().split("-")[1];
						tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[1]+"月");
					}
					
				}
					btnDay.setBackgroundResource(R.drawable.btn_cancel);
					btnMoth.setBackgroundResource(R.drawable.btn_bc);
					btnJi.setBackgroundResource(R.drawable.btn_cancel);
					btnYear.setBackgroundResource(R.drawable.btn_cancel);
					btnSelect.setBackgroundResource(R.drawable.btn_cancel);
					btnDay.setTextColor(Color.BLACK);
					btnMoth.setTextColor(Color.WHITE);
					btnJi.setTextColor(Color.BLACK);
					btnYear.setTextColor(Color.BLACK);
					btnSelect.setTextColor(Color.BLACK);
					layLr.setVisibility(View.VISIBLE);
					laySel.setVisibility(View.GONE);
				}
			});
			
			// Switches to quarter mode with the quarter that holds the current month: months 01–03
			// give 1, 04–06 give 2, 07–09 give 3 and 10–12 give 4, e.g. "08" gives "/1/Y-3".
			btnJi.setOnClickListener(new View.OnClickListener() {
				
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					sendStrType="1";
					//获取日期
					String year=StringUtils.getFirstDayInMonth().split("-")[0];
					String moth=StringUtils.getFirstDayInMonth().split("-")[1];
					// Matches two-digit month strings; a month part in any other form matches no
					// branch and leaves sendStr and curJi unchanged.
					if (moth.equals("01")||moth.equals("02")||moth.equals("03")) {
						sendStr = "/1/"+year+"-1";
						tvSummary.setText("1季度");
						curJi="1";
					}else if (moth.equals("04")||moth.equals("05")||moth.equals("06")) {
						sendStr = "/1/"+year+"-2";
						tvSummary.setText("2季度");
						curJi="2";
					}else if (moth.equals("07")||moth.equals("08")||moth.equals("09")) {
						sendStr = "/1/"+year+"-3";
						tvSummary.setText("3季度");
						curJi="3";
					}else if (moth.equals("10")||moth.equals("11")||moth.equals("12")) {
						sendStr = "/1/"+year+"-4";
						tvSummary.setText("4季度");
						curJi="4";
					}
					btnDay.setBackgroundResource(R.drawable.btn_cancel);
					btnMoth.setBackgroundResource(R.drawable.btn_cancel);
					btnJi.setBackgroundResource(R.drawable.btn_bc);
					btnYear.setBackgroundResource(R.drawable.btn_cancel);
					btnSelect.setBackgroundResource(R.drawable.btn_cancel);
					btnDay.setTextColor(Color.BLACK);
					btnMoth.setTextColor(Color.BLACK);
					btnJi.setTextColor(Color.WHITE);
					btnYear.setTextColor(Color.BLACK);
					btnSelect.setTextColor(Color.BLACK);
					layLr.setVisibility(View.VISIBLE);
					laySel.setVisibility(View.GONE);
				}
			});
			
			// Switches to year mode with the current year, except from the 29th of December on,
			// when the next year is selected.
			btnYear.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					sendStrType="2";
					if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12) {
						if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
							sendStr ="/2/"+(Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1);
							tvSummary.setText((Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1)+"年");
							curYear=""+(Integer.parseInt(StringUtils.getFirstDayInMonth().split("-")[0])+1);
						} else {
							sendStr = "/2/"+StringUtils.getFirstDayInMonth().split("-")[0];
							tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[0]+"年");
							curYear=StringUtils.getFirstDayInMonth().split("-")[0];
						}	
					} else {
						sendStr = "/2/"+StringUtils.getFirstDayInMonth().split("-")[0];
						tvSummary.setText(StringUtils.getFirstDayInMonth().split("-")[0]+"年");
						curYear=StringUtils.getFirstDayInMonth().split("-")[0];
					}
					btnDay.setBackgroundResource(R.drawable.btn_cancel);
					btnMoth.setBackgroundResource(R.drawable.btn_cancel);
					btnJi.setBackgroundResource(R.drawable.btn_cancel);
					btnYear.setBackgroundResource(R.drawable.btn_bc);
					btnSelect.setBackgroundResource(R.drawable.btn_cancel);
					btnDay.setTextColor(Color.BLACK);
					btnMoth.setTextColor(Color.BLACK);
					btnJi.setTextColor(Color.BLACK);
					btnYear.setTextColor(Color.WHITE);
					btnSelect.setTextColor(Color.BLACK);
					layLr.setVisibility(View.VISIBLE);
					laySel.setVisibility(View.GONE);
				}
			});
			// Switches to range mode; sendStr is only the "/4/" prefix until confirm appends the
			// two dates from the text views.
			btnSelect.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ResourceAsColor")
				@Override
				public void onClick(View v) {
					sendStrType="4";
					sendStr = "/4/";
					btnDay.setBackgroundResource(R.drawable.btn_cancel);
					btnMoth.setBackgroundResource(R.drawable.btn_cancel);
					btnJi.setBackgroundResource(R.drawable.btn_cancel);
					btnYear.setBackgroundResource(R.drawable.btn_cancel);
					btnSelect.setBackgroundResource(R.drawable.btn_bc);
					btnDay.setTextColor(Color.BLACK);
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
				// Assigned only here, so setEnabled, textIsEmpty and modifyButtonEnabled work only
				// after create() has run with a positive button text.
				positiveButton = ((Button) layout.findViewById(R.id.positiveButton));
				positiveButton.setText(positiveButtonText);
				if (positiveButtonClickListener != null) {
					// The click handler is attached only when a listener was given; without one
					// the button shows its text but does nothing.
					layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// A range is checked in order: start set, end set, start not later
							// than end (compare_date returning 1 blocks it), and a gap of at most
							// 365 days by getDay. Each failure shows a toast saying which rule
							// failed and leaves the dialog open without saving.
							if (sendStrType.equals("4")) {
								if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
									Toast.makeText(context, "请选择开始时间", Toast.LENGTH_SHORT).show();
								} else if (StringUtils.isEmpty(tvEndTime.getText().toString())) {
									Toast.makeText(context, "请选择截止时间", Toast.LENGTH_SHORT).show();
								} else if (StringUtils.compare_date(tvStartTime.getText().toString(), tvEndTime.getText().toString()) == 1) {
									Toast.makeText(context, "开始时间不能晚于结束时间，请重新选择", Toast.LENGTH_SHORT).show();
								} else if (Integer.parseInt(StringUtils.getDay(tvStartTime.getText().toString(), tvEndTime.getText().toString(), "yyyy-MM-dd")) > 365) {
									Toast.makeText(context, "间隔时间不能超过一年，请重新选择", Toast.LENGTH_SHORT).show();
								} else {
									// The range is saved and reported only after all checks pass,
									// as "/4/" + start + "," + end.
									sendStr = "/4/"+tvStartTime.getText().toString()+","+tvEndTime.getText().toString();
									PrefUtil.putString(context, "web", sendStr);
									positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							} else {
								//修改时间
								if (sendStrType.equals("0")) {
									// Month selections are adjusted at confirm time against
									// today's date; in other cases the string built by the buttons
									// and arrows is stored unchanged.
									if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 12) {
										if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
											// In December from the 29th the month belongs to next
											// year. A two-digit month ("10", or "01" and "05" as
											// rolled or restored) is already padded, so only the
											// others get a leading "0".
											if(curMonth.length()>1){
												sendStr ="/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-"+curMonth+"-01";
											}else {
												if (curMonth.equals("01")) {
													sendStr ="/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-"+curMonth+"-01";
												} else {
													sendStr ="/0/"+(Integer.parseInt(StringUtils.getCurrentDate().split("-")[0])+1)+"-0"+curMonth+"-01";
												}
												
											}
										} 
									} else if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[1]) == 2) {
										//选择的日期月份为2，修改默认时间
										if (Integer.parseInt(curMonth)==Integer.parseInt(StringUtils.getCurrentDate().split("-")[1])) {
											// If February is selected while today is February
											// 29th, the stored month moves to March of the current
											// year, matching the month button's default.
											if (Integer.parseInt(StringUtils.getCurrentDate().split("-")[2])>=29) {
												sendStr = "/0/"+StringUtils.getCurrentDate().split("-")[0]+"-03-01";
											}
										}
									}
								} else if (sendStrType.equals("2")) {
									//选择的日期是年份：发送箭头选定的年份
									sendStr = "/2/"+curYear;
								}
								// Day and quarter strings are saved as built. The preference is
								// written before the listener runs, so a listener that reads "web"
								// sees the new value.
								PrefUtil.putString(context, "web", sendStr);
								LogUtil.e("----<<<<----","sendStr--->"+sendStr+"<---");
								positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							}
							
						}
					});
				}

				// The close image is wired only inside the positive-button branch, so it stays
				// inactive when no positive text was set.
				if (cancelButtonClickListener != null) {
					cancelButtonImg = ((ImageView) layout.findViewById(R.id.cancelButtonImg));
					layout.findViewById(R.id.cancelButtonImg).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}

			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content_layout)).removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content_layout)).addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Touches outside the dialog do not close it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout);
			return dialog;
		}

		// 日期设置监听器
		private class OnDateTimeSetListenerImp1 implements OwnTimePickerDialog.OnDateTimeSetListener {

			/**
			 * Formats the picked end date as year-MM-DD and writes it into the end text view; the
			 * month arrives zero-based.
			 */
			@Override
			public void OnDateTimeSet(int year, int month, int day) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				System.out.println("month=" + month + "    day=" + day);
				String strMonth = "";
				// month is zero-based, so month < 9 means a display month of 1 to 9, padded to two
				// digits: month 2 gives "03", while month 9 gives "10".
				if (month < 9)
					strMonth = "0" + String.valueOf(month + 1);
				else
					strMonth = String.valueOf(month + 1);

				String strDay = "";
				// Days below 10 are padded, e.g. 5 gives "05", so the text fits the "yyyy-MM-dd"
				// pattern used at confirm.
				if (day < 10)
					strDay = "0" + String.valueOf(day);
				else
					strDay = String.valueOf(day);

				// Looked up through lay, which create() sets, so this callback only works after
				// create() has run.
				final TextView tvE =(TextView) lay.findViewById(R.id.tv_end_time);
				LogUtil.e("--tvE--","->"+tvE+"<-");
				String date=""+year+"-"+strMonth+"-"+strDay;
				tvE.setText(date);
				LogUtil.e("--Date--",date+"");
			}

		}
		
		// 日期设置监听器
		private class OnDateTimeSetListenerImp0 implements OwnTimePickerDialog.OnDateTimeSetListener {

			/**
			 * Same formatting as OnDateTimeSetListenerImp1, but the result goes into the start
			 * text view.
			 */
			@Override
			public void OnDateTimeSet(int year, int month, int day) {
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, day);
				System.out.println("month=" + month + "    day=" + day);
				String strMonth = "";
				if (month < 9)
					strMonth = "0" + String.valueOf(month + 1);
				else
					strMonth = String.valueOf(month + 1);

				String strDay = "";
				if (day < 10)
					strDay = "0" + String.valueOf(day);
				else
					strDay = String.valueOf(day);

				// The start view is found through lay in the same way as the end view.
				final TextView tvS =(TextView) lay.findViewById(R.id.tv_start_time);
				LogUtil.e("--tvS--","->"+tvS+"<-");
				String date=""+year+"-"+strMonth+"-"+strDay;
				tvS.setText(date);
				LogUtil.e("--Date--",date+"");
			}

		}

	}

}
