/*
 * Stand-in for the AndroidPicker library's DatePicker: shows Android's DatePickerDialog limited to
 * the range. Months are 1-based here as in the callers; picked values are handed on as
 * zero-padded strings ("2024", "03", "07").
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    /** Hears the date picked with the dialog's confirm button. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    /** Hears each change while the date is being chosen; index counts from the range start. */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private int[] rangeStart = {1900, 1, 1};
    private int[] rangeEnd = {2100, 12, 31};
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private CharSequence titleText;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private DatePickerDialog dialog;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (dialog != null) {
            dialog.setTitle(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    // The wheel's look settings: the system dialog keeps its own look, so these do nothing.

    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean wheelModeEnable) {
    }

    public void setTopPadding(int topPadding) {
    }

    public void setWeightEnable(boolean weightEnable) {
    }

    /**
     * Unlike the library's wheel dialog, each call builds a new Android DatePickerDialog, so the
     * range and selection are read only here; later setters other than setTitleText do not reach
     * an open dialog.
     */
    public void show() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                // Android counts months from 0, so March arrives as 2 and is stored and reported
                // as "03".
                setSelectedItem(year, month + 1, day);
                if (onDatePickListener != null) {
                    onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                }
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        android.widget.DatePicker datePicker = dialog.getDatePicker();
        datePicker.setMinDate(millis(rangeStart));
        datePicker.setMaxDate(millis(rangeEnd) + 24 * 60 * 60 * 1000L - 1);
        setSelectedItem(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        datePicker.setOnDateChangedListener(new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int month, int day) {
                boolean yearChanged = year != selectedYear;
                boolean monthChanged = month + 1 != selectedMonth;
                boolean dayChanged = day != selectedDay;
                setSelectedItem(year, month + 1, day);
                if (onWheelListener == null) {
                    return;
                }
                if (yearChanged) {
                    onWheelListener.onYearWheeled(year - rangeStart[0], getSelectedYear());
                }
                if (monthChanged) {
                    onWheelListener.onMonthWheeled(month, getSelectedMonth());
                }
                if (dayChanged) {
                    onWheelListener.onDayWheeled(day - 1, getSelectedDay());
                }
            }
        });
        if (titleText != null) {
            dialog.setTitle(titleText);
        }
        dialog.show();
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[0], date[1] - 1, date[2]);
        return calendar.getTimeInMillis();
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
