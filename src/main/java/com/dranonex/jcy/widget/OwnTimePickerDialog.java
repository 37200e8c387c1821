/*
 * Wraps the platform date picker so the chosen date can reach a listener attached after
 * construction. The platform callback installed in the constructor forwards the year, zero-based
 * month and day to whichever OnDateTimeSetListener is current at that moment.
 */
package com.dranonex.jcy.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 选择日期的对话框，选定后把年、月（从 0 起）、日交给 OnDateTimeSetListener
 */
public class OwnTimePickerDialog extends DatePickerDialog {
    private OnDateTimeSetListener onDateTimeSetListener;

    /**
     * @param monthOfYear 从 0 起的月份
     * @param showTime    调用处都传 false：只选日期
     */
    public OwnTimePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, boolean showTime) {
        // No listener goes to the platform constructor; the forwarding callback below is installed
        // in its place.
        super(context, null, year, monthOfYear, dayOfMonth);
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // With no listener set, the chosen date is dropped.
                if (onDateTimeSetListener != null) {
                    onDateTimeSetListener.OnDateTimeSet(year, month, dayOfMonth);
                }
            }
        });
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(int year, int month, int day);
    }
}
