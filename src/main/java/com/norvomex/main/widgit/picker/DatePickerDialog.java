/*
 * Builds a dialog of three NumberPickers for year, month and day that caps the latest date at
 * maxYear/maxMonth/maxDay and passes the chosen date to a listener. Each selection setter takes a
 * value one below what the picker shows, while the result reports the shown values. A shared
 * change listener on year and month recomputes the month and day limits. It runs once at creation
 * so the first selection is limited too.
 */
package com.norvomex.main.widgit.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day columns. Selections are 0-based indexes (year 0 is year 1, likewise month and day);
 * the maximum date keeps the future out.
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * selectYear -1 means start on maxYear. Month and day default to 0, so they start on 1.
         */
        private int selectYear = -1, selectMonth, selectDay;
        /**
         * Defaults to the current year as of when the Builder was made.
         */
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        /**
         * With these defaults only the calendar limits months and days.
         */
        private int maxMonth = 12, maxDay = 31;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int index) {
            selectYear = index;
            return this;
        }

        public Builder setSelectMonth(int index) {
            selectMonth = index;
            return this;
        }

        public Builder setSelectDay(int index) {
            selectDay = index;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public Dialog create() {
            final NumberPicker year = new NumberPicker(context);
            final NumberPicker month = new NumberPicker(context);
            final NumberPicker day = new NumberPicker(context);
            // Years start at 1970, or at maxYear itself when that is earlier, which leaves one
            // year.
            year.setMinValue(Math.min(1970, maxYear));
            year.setMaxValue(maxYear);
            // The picker shows index + 1, so setSelectYear(2019) starts on 2020.
            year.setValue(selectYear < 0 ? maxYear : selectYear + 1);
            month.setMinValue(1);
            day.setMinValue(1);
            // With maxYear 2024, maxMonth 3 and maxDay 15, choosing 2024 caps months at 3, and
            // 2024-03 caps days at min(15, 31) = 15. Choosing 2023-02 gives 28 days.
            NumberPicker.OnValueChangeListener limit = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    boolean lastYear = year.getValue() == maxYear;
                    month.setMaxValue(lastYear ? maxMonth : 12);
                    Calendar c = Calendar.getInstance();
                    // Calendar months count from 0, hence the -1. Day 1 keeps a lenient Calendar
                    // from rolling into the next month when today is, say, the 31st.
                    c.set(year.getValue(), month.getValue() - 1, 1);
                    int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    day.setMaxValue(lastYear && month.getValue() == maxMonth ? Math.min(maxDay, days) : days);
                }
            };
            // Ranges are widened to 12 and 31 first so the initial values fit before the limit
            // narrows them.
            month.setMaxValue(12);
            month.setValue(selectMonth + 1);
            day.setMaxValue(31);
            day.setValue(selectDay + 1);
            // Applies the limits to the initial selection. The listener ignores its arguments, so
            // null and zeros are fine.
            limit.onValueChange(null, 0, 0);
            // The day picker gets no listener because a day change never alters any limit.
            year.setOnValueChangedListener(limit);
            month.setOnValueChangedListener(limit);
            LinearLayout layout = new LinearLayout(context);
            layout.addView(year);
            layout.addView(month);
            layout.addView(day);
            return new AlertDialog.Builder(context).setView(layout)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // Reports shown values, not indexes, for example [2024, 3, 15].
                                listener.onDateSelected(new int[] { year.getValue(), month.getValue(), day.getValue() });
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                // Only this button reaches onCancel. Closing the dialog any other
                                // way calls neither listener method.
                                listener.onCancel();
                            }
                        }
                    }).create();
        }
    }
}
