/*
 * Draws a horizontal, pill-shaped bar split into equal coloured segments. A round marker shows
 * where a measured value falls inside its segment, a label sits under each segment, and boundary
 * values sit above the joins. updateShow stores the result bean and invalidates the view. onDraw
 * then runs its steps in a fixed order: drawBgBar sets bgRectF, drawRects rebuilds colorBars from
 * it, and the marker and text steps read that list. colorBars is static, so every instance shares
 * it, and each draw clears and refills it before use.
 */
package com.norraFen.yjsh.views.HealthReportView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.sdkCore.bean.BodyFatShowResutBean;
import com.norraFen.yjsh.views.BitmapUtils;

import java.util.ArrayList;

import ycbase.runchinaup.util.log.LogUtil;

public class HealthReportView extends View {

    /**
     * Holds one entry per segment only after drawRects has run with two or more colours; otherwise
     * it stays empty.
     */
    private static  ArrayList<ColorBar> colorBars = new ArrayList<>();
    private Context context = null;
    private BodyFatShowResutBean bodyFatShowResutBean;
    private int topTextColor = 0xff999999;
    private int bottomTextColor = 0xff999999;
    private RectF bgRectF = new RectF();
    private float leftMargin = 20;
    private float rightMargin = 20;
    private float barHeight = 80;
    private float topTextSize = 10;
    private float bottomTextSize = 10;
    /**
     * Distance from the top of the bar up to the baseline of the boundary values drawn above it.
     */
    private float topTextBottomSpaceWithColorBar;
    /**
     * Distance from the bottom of the bar down to the baseline of the segment labels.
     */
    private float bottomTextTopSpaceWithColorBar;
    private Bitmap selectBarBmp = null;





    public HealthReportView(Context context) {
        super(context);

        init(context);
    }

    public HealthReportView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Replaces the field defaults with sizes from dimension resources, which getDimension returns
     * in pixels already scaled for the screen density.
     */
    void init(Context context) {
        this.context = context;
        barHeight = context.getResources().getDimension(R.dimen.dp_7);
        topTextSize = context.getResources().getDimension(R.dimen.sp_12);
        bottomTextSize = context.getResources().getDimension(R.dimen.sp_12);
        leftMargin = context.getResources().getDimension(R.dimen.dp_10);
        rightMargin = context.getResources().getDimension(R.dimen.dp_10);
        topTextBottomSpaceWithColorBar = context.getResources().getDimension(R.dimen.dp_15);
        bottomTextTopSpaceWithColorBar = context.getResources().getDimension(R.dimen.dp_30);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, null);

        selectBarBmp = BitmapUtils.resizeBitmap(bitmap, (int) getResources().getDimension(R.dimen.dp_25));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateShow has supplied a bean.
        if (bodyFatShowResutBean == null) {
            return;
        }
        drawBgBar(canvas);
        drawRects(canvas);
        drawSelectBar(canvas);
        drawBottomText(canvas);
        drawTopText(canvas);
    }

    private void drawSelectBar(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The value's segment is bounded by showDataArray[dataIndex] and [dataIndex + 1], so that
        // array needs one more entry than there are segments, and dataIndex must index an existing
        // ColorBar.
        int dataIndex = bodyFatShowResutBean.getResultIndex();
        ColorBar colorBar = colorBars.get(dataIndex);
        RectF rectF = new RectF(colorBar.rectF);
        double min;
        double max;
        if (dataIndex == 0) {
            min = Double.valueOf(bodyFatShowResutBean.getShowDataArray().get(0));
            max = Double.valueOf(bodyFatShowResutBean.getShowDataArray().get(1));
        } else {
            min = Double.valueOf(bodyFatShowResutBean.getShowDataArray().get(dataIndex));
            max = Double.valueOf(bodyFatShowResutBean.getShowDataArray().get(dataIndex + 1));
        }

        double showMiddle = Double.valueOf(bodyFatShowResutBean.getRealData()) - min;
        double showTotal = max - min;

        // Linear position inside the segment: with bounds 10 and 20 and a real value of 15,
        // showMiddle is 5 and showTotal is 10, so the marker sits halfway across. A value outside
        // the bounds places it past the segment's edges.
        double x = rectF.width() * (showMiddle / showTotal);

        paint.setColor(bodyFatShowResutBean.getShowColorArray().get(dataIndex));

        float cx = (float)x + rectF.left;
        float cy = this.getHeight() / 2;

        paint.setStyle(Paint.Style.FILL);
        // The outer disc has radius barHeight, so it is twice as tall as the bar; the white disc
        // drawn over it at 60% of that radius leaves a coloured ring.
        canvas.drawCircle(cx, cy, barHeight, paint);

        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, barHeight * 0.6f, paint);
        LogUtil.e("min==>" + min + ";max==>" + max);
    }

    private void drawBgBar(Canvas canvas) {
        float cy = this.getHeight() / 2;

        // The bar spans the width between the margins and is centred vertically with height
        // barHeight; a corner radius of half the height gives fully round ends.
        bgRectF = new RectF(leftMargin, cy - barHeight / 2, this.getWidth() - rightMargin, cy + barHeight / 2);
        float raduis = bgRectF.height() / 2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(bgRectF, raduis, raduis, paint);
    }

    private void drawRects(Canvas canvas) {
        // Cleared on every draw, so the segments follow the current width and colour list.
        colorBars.clear();
        int colorCount = bodyFatShowResutBean.getShowColorArray().size();
        // With zero or one colour no segments are built, only a plain rounded bar.
        if (colorCount <= 1) {
            float raduis = bgRectF.height() / 2;
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(bgRectF, raduis, raduis, paint);
        } else {
            for (int i = 0; i < colorCount; i++) {
                ColorBar colorBar = new ColorBar();
                // Segments have equal width: for a 300 px bar and 3 colours, segment 1 runs from
                // 100 to 200 px past leftMargin, which equals bgRectF.left.
                float left = bgRectF.width() / colorCount * i + leftMargin;
                float right = bgRectF.width() / colorCount * (i + 1) + leftMargin;
                colorBar.rectF = new RectF(left, bgRectF.top, right, bgRectF.bottom);
                colorBar.isLeftRaduis = false;
                colorBar.isRightRaduis = false;
                colorBar.barColor = bodyFatShowResutBean.getShowColorArray().get(i);
                colorBars.add(colorBar);
            }
            // Only the two outer ends get round caps, so the joined segments keep the pill
            // outline.
            colorBars.get(0).isLeftRaduis = true;
            colorBars.get(colorBars.size() - 1).isRightRaduis = true;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        for (ColorBar colorBar : colorBars) {
            paint.setColor(colorBar.barColor);
            canvas.drawPath(colorBar.getPath(), paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp_1));
        // White separators go at the colorCount - 1 inner joins, at the same x positions as the
        // segment edges.
        for (int i = 0; i < colorCount - 1; i++) {
            float x = bgRectF.width() / colorCount * (i + 1) + leftMargin;
            canvas.drawLine(x, bgRectF.top, x, bgRectF.bottom, paint);
        }
    }

    private void drawBottomText(Canvas canvas) {
        int len = colorBars.size();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(bottomTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(bottomTextColor);
        // One label per segment from showTextArray, centred under it, so that array needs at least
        // as many entries as there are segments.
        for (int i = 0; i < len; i++) {
            ColorBar colorBar = colorBars.get(i);
            float y = colorBar.rectF.bottom + bottomTextTopSpaceWithColorBar;
            String str = bodyFatShowResutBean.getShowTextArray().get(i);
            canvas.drawText(str, colorBar.rectF.centerX(), y, paint);
        }

    }

    private void drawTopText(Canvas canvas) {
        if (bodyFatShowResutBean.getShowTextArray().size() < 1) {
            return;
        }
        // When showTextArray has one entry per segment, this labels each inner join: segment i's
        // right edge gets showDataArray[i + 1]. With three segments, indices 1 and 2 are shown,
        // and the outer bounds at 0 and 3 are not.
        int len = bodyFatShowResutBean.getShowTextArray().size() - 1;
        Paint paint = new Paint();
        paint.setTextSize(topTextSize);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(topTextColor);
        for (int i = 0; i < len; i++) {
            ColorBar colorBar = colorBars.get(i);
            float y = colorBar.rectF.top - topTextBottomSpaceWithColorBar;
            String str = bodyFatShowResutBean.getShowDataArray().get(i + 1);
            canvas.drawText(str, colorBar.rectF.right, y, paint);
        }

    }


    /**
     * Entry point for new data; invalidate schedules onDraw, which does all the drawing.
     */
    public void updateShow(BodyFatShowResutBean bodyFatShowResutBean) {
        this.bodyFatShowResutBean = bodyFatShowResutBean;
        this.invalidate();
    }

    /**
     * One segment: its rectangle, its fill colour and whether each end gets a semicircular cap.
     */
    private static class ColorBar {
        private RectF rectF = null;
        private int barColor = 0;
        private boolean isLeftRaduis = false;
        private boolean isRightRaduis = false;

        /**
         * Builds the outline from the bottom-left corner; filling it with drawPath closes each
         * contour implicitly.
         */
        public Path getPath() {
            Path path = new Path();
            float raduis = rectF.height() / 2;

            if (isLeftRaduis) {
                path.moveTo(rectF.left + raduis, rectF.bottom);
                RectF tmprectF = new RectF(rectF.left, rectF.top, rectF.left + rectF.height(), rectF.bottom);
                // Semicircle inside the square at the left end, sweeping 180 degrees from the
                // bottom through the leftmost point to the top.
                path.addArc(tmprectF, 90, 180);
            } else {
                path.moveTo(rectF.left, rectF.bottom);
                path.lineTo(rectF.left, rectF.top);
            }

            if (isRightRaduis) {
                path.lineTo(rectF.right - raduis, rectF.top);
                RectF tmprectF = new RectF(rectF.right - rectF.height(), rectF.top, rectF.right, rectF.bottom);
                // The right cap sweeps from the top through the rightmost point to the bottom.
                path.addArc(tmprectF, -90, 180);
                path.lineTo(rectF.right - raduis, rectF.bottom);
            } else {
                path.lineTo(rectF.right, rectF.top);
                path.lineTo(rectF.right, rectF.bottom);
            }
            if (isLeftRaduis) {
                path.lineTo(rectF.left + raduis, rectF.bottom);
            } else {
                path.lineTo(rectF.left, rectF.bottom);
            }
            return path;
        }
    }
}
