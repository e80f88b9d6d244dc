// Stand-in for the CalendarView library's CalendarView: a week-day header over one month grid,
// with month paging, a selected day, scheme marks and listeners. The grid is drawn by the
// MonthView subclass named in the layout attribute app:month_view (or set with setMonthView).
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraFen.yjsh.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the week bar and a single MonthView that showMonth and updateMonthView refill, instead of
 * the library's swipeable pager of months, so the month changes only through the scroll calls or a
 * tap on a leading or trailing day; a year outside 1971-2055 leaves the view unchanged and is
 * reported through onCalendarOutOfRange only when a day was given.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;

    private MonthView monthView;
    private int shownYear;
    /** 1..12 */
    private int shownMonth;
    private Calendar selectedCalendar;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private OnCalendarSelectListener calendarSelectListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthViewClass = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthViewClass = a.getString(R.styleable.CalendarView_month_view);
            a.recycle();
        }
        addWeekBar();
        Class<? extends MonthView> monthViewType = DefaultMonthView.class;
        if (!TextUtils.isEmpty(monthViewClass)) {
            try {
                monthViewType = Class.forName(monthViewClass).asSubclass(MonthView.class);
            } catch (ClassNotFoundException | ClassCastException e) {
                Log.e("CalendarView", "month_view " + monthViewClass + " unusable: " + e);
            }
        }
        Calendar today = today();
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        selectedCalendar = today;
        setMonthView(monthViewType);
    }

    private void addWeekBar() {
        LinearLayout weekBar = new LinearLayout(getContext());
        weekBar.setOrientation(HORIZONTAL);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        // Weeks start on Sunday.
        for (int i = java.util.Calendar.SUNDAY; i <= java.util.Calendar.SATURDAY; i++) {
            TextView name = new TextView(getContext());
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.GRAY);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setPadding(0, padding, 0, padding);
            weekBar.addView(name, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the grid with a new instance of the given MonthView class, made with (Context). */
    public void setMonthView(Class<? extends MonthView> monthViewClass) {
        MonthView newView;
        try {
            newView = monthViewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("MonthView " + monthViewClass + " needs a (Context) constructor", e);
        }
        if (monthView != null) {
            removeView(monthView);
        }
        monthView = newView;
        monthView.mParent = this;
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateMonthView();
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        today.setCurrentMonth(true);
        return today;
    }

    /** Today's year. */
    public int getCurYear() {
        return today().getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return today().getMonth();
    }

    /** Today's day of month. */
    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Marks the days of the map (keyed by Calendar.toString()) with their scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        updateMonthView();
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        Calendar today = today();
        showMonth(today.getYear(), today.getMonth(), today, false);
    }

    /** Shows the previous month and selects its first day. */
    public void scrollToPre(boolean smoothScroll) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        showMonth(year, month, null, false);
    }

    /** Shows the next month and selects its first day (or today in today's month). */
    public void scrollToNext(boolean smoothScroll) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        showMonth(year, month, null, false);
    }

    /** A tapped day is selected; a day of the next or previous month moves there first. */
    void onDayClick(Calendar day) {
        showMonth(day.getYear(), day.getMonth(), day, true);
    }

    private void showMonth(int year, int month, Calendar select, boolean isClick) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (select != null && calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(select);
            }
            return;
        }
        boolean monthChanged = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (select == null) {
            Calendar today = today();
            select = new Calendar();
            select.setYear(year);
            select.setMonth(month);
            select.setDay(today.getYear() == year && today.getMonth() == month ? today.getDay() : 1);
        }
        selectedCalendar = findDay(select);
        updateMonthView();
        if (monthChanged && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelect(selectedCalendar, isClick);
        }
    }

    private Calendar findDay(Calendar day) {
        for (Calendar item : buildMonth()) {
            if (item.equals(day)) {
                return item;
            }
        }
        return day;
    }

    private void updateMonthView() {
        List<Calendar> items = buildMonth();
        Calendar selected = null;
        for (Calendar item : items) {
            if (item.equals(selectedCalendar)) {
                selected = item;
            }
        }
        if (selected != null) {
            selectedCalendar = selected;
        }
        monthView.setup(items, selectedCalendar);
    }

    /** The shown month's days from the Sunday before the 1st to the Saturday after the last. */
    private List<Calendar> buildMonth() {
        Calendar today = today();
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(shownYear, shownMonth - 1, 1);
        int leading = cursor.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int daysInMonth = cursor.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int cells = (leading + daysInMonth + 6) / 7 * 7;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -leading);
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < cells; i++) {
            Calendar day = new Calendar();
            day.setYear(cursor.get(java.util.Calendar.YEAR));
            day.setMonth(cursor.get(java.util.Calendar.MONTH) + 1);
            day.setDay(cursor.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == shownYear && day.getMonth() == shownMonth);
            day.setCurrentDay(day.equals(today));
            Calendar scheme = schemeDates.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            items.add(day);
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Used when no app:month_view is given: a circle behind the selected day, a dot for a scheme. */
    public static class DefaultMonthView extends MonthView {

        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            android.graphics.Paint paint = calendar.isCurrentDay() ? mCurDayTextPaint
                    : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
            float baseline = y + mItemHeight / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, baseline, paint);
        }
    }
}
