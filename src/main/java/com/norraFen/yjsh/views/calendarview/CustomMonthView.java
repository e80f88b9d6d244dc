/*
 * Customizes how a month grid of the calendar library draws each day cell. A filled circle in the
 * primary colour marks the selected day, and a short coloured bar at the cell's bottom marks a
 * scheme day. onDrawText draws the day number vertically centred, with a colour chosen by whether
 * the day is today, selected or in the shown month. The dp sizes are converted to pixels once in
 * the constructor and then used by all the draw hooks.
 */
package com.norraFen.yjsh.views.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;

public class CustomMonthView extends MonthView {
    /**
     * Width and height of the scheme bar in pixels, 20 dp by 2 dp.
     */
    private int markRectW;
    private int markRectH;
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * Radius of the circles behind the selected day and today; the constructor replaces it with 13
     * dp in pixels.
     */
    private int currentDayRadius = 10;

    public CustomMonthView(Context context) {
        super(context);
        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setColor(0xFF333333);
        mSchemeBasicPaint.setFakeBoldText(true);
        markRectW = dipToPx(20);
        markRectH = dipToPx(2);
        currentDayRadius = dipToPx(13);
    }

    @Override
    protected void onPreviewHook() {
        // Gives all three day paints the same 13 dp text size, so the numbers match whatever their
        // state.
        mCurMonthTextPaint.setTextSize(dipToPx(13));
        mOtherMonthTextPaint.setTextSize(dipToPx(13));
        mCurDayTextPaint.setTextSize(dipToPx(13));
    }

    /**
     * 当月日期被选择时调用
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @return true 则绘制onDrawScheme，false则不绘制onDrawScheme
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        mSelectedPaint.setColor(this.getContext().getResources().getColor(R.color.colorPrimary));
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // Centre of the cell, whose left edge is x and whose width is mItemWidth.
        int cx = (x + x + mItemWidth) / 2;
        int cy = (y + y + mItemHeight) / 2;
        canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);
        return true;

    }



    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Each scheme day takes its colour from its own calendar entry.
        mSchemeBasicPaint.setColor(calendar.getSchemeColor());
        //标记条的中心横坐标
        int cx = (x + x + mItemWidth) / 2;
        int bottom=y+mItemHeight;
        // The bar is centred on the cell and sits flush with its bottom edge: for x 0, a 100 px
        // cell and a 40 px bar, it spans 30 to 70 px. markRectW / 2 is integer division.
        RectF rectF = new RectF(cx - markRectW / 2, bottom- markRectH, cx + markRectW / 2, bottom);
        canvas.drawRect(rectF, mSchemeBasicPaint);
    }


    /**
     * 绘制文本
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = (x + x + mItemWidth) / 2;
        int cy = (y + y + mItemHeight) / 2;
        //当天且选中
        if (isSelected && calendar.isCurrentDay()) {
            // Today gets a circle in the primary colour when selected and in blackColor otherwise,
            // so its white number sits on a filled disc.
            mSelectedPaint.setColor(this.getContext().getResources().getColor(R.color.colorPrimary));
            canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);
        }
        //当天且未选中
        else if (!isSelected && calendar.isCurrentDay()) {
            mSelectedPaint.setColor(this.getContext().getResources().getColor(R.color.blackColor));
            canvas.drawCircle(cx, cy, currentDayRadius, mSelectedPaint);
        }
        // Rebuilds the cell rectangle around the centre for the baseline calculation.
        Rect rect = new Rect(cx - mItemWidth / 2, cy - mItemHeight / 2, cx + mItemWidth / 2, cy + mItemHeight / 2);
        //当前日期文字色
        if (calendar.isCurrentDay()) {
            mCurDayTextPaint.setColor(0xffffffff);
            Paint.FontMetricsInt fontMetricsInt = mCurDayTextPaint.getFontMetricsInt();
            // Centres the text vertically: for a cell from 0 to 100 with fm.top -30 and fm.bottom
            // 8, the baseline is 61, placing the glyph box from 31 to 69.
            int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, mCurDayTextPaint);
        } else {
            // White text only for a selected day, which sits on the selected circle; other days of
            // the shown month are black.
            if (isSelected) {
                mCurMonthTextPaint.setColor(0xffffffff);
            } else {
                mCurMonthTextPaint.setColor(Color.BLACK);
            }
            if (calendar.isCurrentMonth()) {
                Paint.FontMetricsInt fontMetricsInt = mCurMonthTextPaint.getFontMetricsInt();
                int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, mCurMonthTextPaint);
            } else {
                Paint.FontMetricsInt fontMetricsInt = mOtherMonthTextPaint.getFontMetricsInt();
                int baseline = (rect.bottom + rect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, mOtherMonthTextPaint);

            }
        }
    }

    /**
     * dip转pix
     *
     * @param dpValue dpvalue
     * @return 像素值
     */
    private int dipToPx(int dpValue) {
        // Converts using the screen density of this view's context.
        return QMUIDisplayHelper.dp2px(getContext(), dpValue);
    }
}
