/*
 * Wraps the system DatePickerDialog, keeping a preselected date and optional min and max limits
 * given with months 1-12. Calendar and the dialog count months from 0, so months are lowered by
 * one going in and raised by one coming out. show() builds a new dialog from the current fields
 * each time, so setters take effect on the next show().
 */
package com.solviria.ui.riqixuanze;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker on the system DatePickerDialog, limited to a range. Months are 1-12 here; the
 * picked month and day are handed on zero-padded to two digits.
 */
public class DatePicker {

    /** Told the picked date. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity mActivity;
    /**
     * Range limits in epoch millis; 0 leaves that side unlimited in show().
     */
    private long mStart;
    private long mEnd;
    private int mYear;
    private int mMonth;
    private int mDay;
    private OnYearMonthDayPickListener mListener;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar now = Calendar.getInstance();
        // Starts preselected on today; Calendar.MONTH is 0-based, hence +1.
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Month is 1-based here. clear() zeroes the time fields first, so the result is local midnight
     * of that day.
     */
    private static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public void setRangeStart(int year, int month, int day) {
        mStart = millis(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        mEnd = millis(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    public void show() {
        // Example: picking 5 March gives month 2 from the dialog, handed on as "2024"-style year,
        // "03" and "05".
        DatePickerDialog dialog = new DatePickerDialog(mActivity, (view, year, month, day) -> {
            if (mListener != null) {
                mListener.onDatePicked(String.valueOf(year),
                        String.format(Locale.US, "%02d", month + 1), String.format(Locale.US, "%02d", day));
            }
        }, mYear, mMonth - 1, mDay);
        if (mStart != 0) {
            dialog.getDatePicker().setMinDate(mStart);
        }
        if (mEnd != 0) {
            dialog.getDatePicker().setMaxDate(mEnd);
        }
        dialog.show();
    }
}
