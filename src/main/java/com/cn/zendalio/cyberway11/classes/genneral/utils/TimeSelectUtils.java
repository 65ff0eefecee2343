/*
 * Both public methods open the same DatePickerDialog preset to today; the month picker still shows
 * days but writes only year and month. Each call builds a new dialog, and no state is kept between
 * calls.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/** Date pickers that write the chosen day ("yyyy-MM-dd") or month ("yyyy-MM") into a TextView. */
public class TimeSelectUtils {

    public static TimeSelectUtils newInstance() {
        return new TimeSelectUtils();
    }

    public void showCustomTimePicker(Context context, TextView textView) {
        show(context, textView, true);
    }

    public void showCustomMonthPicker(Context context, TextView textView) {
        show(context, textView, false);
    }

    private void show(Context context, final TextView textView, final boolean withDay) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, so 1 is added and the parts are zero-padded;
                // e.g. month 0 with day 5 writes "-01-05" after the year.
                textView.setText(withDay ? String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)
                        : String.format(Locale.CHINA, "%04d-%02d", year, month + 1));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
