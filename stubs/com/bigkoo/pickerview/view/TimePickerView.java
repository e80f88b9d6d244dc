// Stand-in for Android-PickerView's TimePickerView: year / month / day (and optional hour, minute,
// second) columns kept inside the allowed range; submit reports the picked Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : dayOf(1900, 0, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : dayOf(2100, 11, 31);
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int field = FIELDS[i];
                // Columns get no unit label in this stub, while the library's TimePickerView can
                // label each column through setLabel on its builder, which this stub's builder
                // lacks.
                pickers[i] = addColumn(null);
                pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    }
                });
            }
        }
        clampAndRefresh();
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** The date shown when the picker opens; its hidden fields (e.g. the time of day) are kept. */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clampAndRefresh();
    }

    /** Sets one field; the day is kept within the new month (31 Jan -> Feb gives 28/29 Feb). */
    private void setField(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clampAndRefresh();
    }

    private void clampAndRefresh() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean startYear = current.get(Calendar.YEAR) == start.get(Calendar.YEAR);
        boolean endYear = current.get(Calendar.YEAR) == end.get(Calendar.YEAR);
        boolean startMonth = startYear && current.get(Calendar.MONTH) == start.get(Calendar.MONTH);
        boolean endMonth = endYear && current.get(Calendar.MONTH) == end.get(Calendar.MONTH);
        refresh(0, start.get(Calendar.YEAR), end.get(Calendar.YEAR), current.get(Calendar.YEAR));
        refresh(1, startYear ? start.get(Calendar.MONTH) + 1 : 1, endYear ? end.get(Calendar.MONTH) + 1 : 12, current.get(Calendar.MONTH) + 1);
        refresh(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        refresh(3, 0, 23, current.get(Calendar.HOUR_OF_DAY));
        refresh(4, 0, 59, current.get(Calendar.MINUTE));
        refresh(5, 0, 59, current.get(Calendar.SECOND));
    }

    private void refresh(int index, int min, int max, int value) {
        NumberPicker picker = pickers[index];
        if (picker == null) {
            return;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    @Override
    protected void onSubmit(View submitView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), submitView);
        }
    }
}
