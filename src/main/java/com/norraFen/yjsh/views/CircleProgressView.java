/*
 * Draws a circular gauge: a half-transparent track arc, an opaque progress arc starting at the
 * same angle, and three centered texts (a caption near the bottom, a large value in the middle,
 * and a unit to its right). Each onDraw recomputes the padded size, then draws the arcs and then
 * the texts, reading fields that the setters fill in. setProgressValue turns a value into degrees
 * stored in progressSweepAngle, and startProgress animates it with a CountDownTimer. The angle,
 * min and max setters do not rescale the stored sweep, so call them before setting progress.
 */
package com.norraFen.yjsh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;

/**
 * 外侧进度条&文字
 */

public class CircleProgressView extends View {
    /**
     * Size inside the padding, recomputed on every onDraw and used for the arc bounds and text
     * positions. Drawing starts at the view origin, so padding shrinks the gauge but does not
     * shift it.
     */
    private int width;
    private int height;

    //进度条起始角度,扫过角度
    private int outSideStartAngle;
    /**
     * With the default start of 145 and sweep of 250, the arc ends at 395, which is 35 degrees,
     * measured clockwise from 3 o'clock. This leaves a 110-degree opening centered at the bottom
     * (90 degrees).
     */
    private int outSideSweepAngle;

    //进度条
    private int progressBarWidth;

    private int progressBarColor;
    private int defaultProgressBarColor;
    //当前进度
    private int progressSweepAngle = 1;
    //总进度
    private int maxValue;
    //起始进度
    private int minValue;

    //进度条画笔
    private Paint progressBarPaint;
    /**
     * Paints the full-length track, while progressBarPaint paints only the filled part.
     */
    private Paint defaultProgressBarPaint;
    //矩形
    private RectF rectF;
    //提示文字
    private TextPaint textPaint;
    private String smallText;
    private int smallTextSize;
    private int smallTextColor;
    private String bigText;
    private int bigTextSize;
    private int bigTextColor;

    private String unitText;
    private int unitTextColor;
    private int unitTextSize;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initProgressPaint();
        initTextPaint();
    }

    private void initProgressPaint() {
        outSideStartAngle = 145;
        outSideSweepAngle = 250;
        maxValue = 100;
        minValue = 0;

        defaultProgressBarPaint = new Paint();
        progressBarPaint = new Paint();

        defaultProgressBarColor = getResources().getColor(R.color.white);
        progressBarColor = getResources().getColor(R.color.white);

        defaultProgressBarPaint.setColor(defaultProgressBarColor);
        progressBarPaint.setColor(progressBarColor);
        progressBarWidth = QMUIDisplayHelper.dp2px(getContext(), 8);
        // Alpha must come after setColor, because setColor replaces the alpha too. drawProgressBar
        // repeats this same order on every frame.
        defaultProgressBarPaint.setAlpha(128);
        defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
        progressBarPaint.setStrokeWidth(progressBarWidth);

        defaultProgressBarPaint.setAntiAlias(true);
        progressBarPaint.setAntiAlias(true);

        defaultProgressBarPaint.setStyle(Paint.Style.STROKE);
        progressBarPaint.setStyle(Paint.Style.STROKE);

        defaultProgressBarPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBarPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initTextPaint() {
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        smallText = "健康评测";
        smallTextColor = getResources().getColor(R.color.white);
        unitText = "分";
        unitTextColor = getResources().getColor(R.color.white);
        unitTextSize = 12;
        smallTextSize = 14;
        bigText = "0";
        bigTextSize = 36;
        bigTextColor = getResources().getColor(R.color.white);
    }

    @Override protected void onDraw(Canvas canvas) {
        width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        drawProgressBar(canvas);
        drawText(canvas);

        super.onDraw(canvas);
    }

    /*绘制进度条*/
    private void drawProgressBar(Canvas canvas) {
        //背景进度条
        defaultProgressBarPaint.setColor(defaultProgressBarColor);
        defaultProgressBarPaint.setStrokeWidth(progressBarWidth);
        defaultProgressBarPaint.setAlpha(128);
        // The rect is inset by the full stroke width, and the stroke is centered on the path, so
        // half a stroke of margin stays inside the view. For example, a 200px view with a 24px
        // stroke gets a rect from 24 to 176, and the stroke covers 12 to 188. A non-square view
        // gives an ellipse.
        rectF = new RectF(progressBarWidth, progressBarWidth, width - progressBarWidth,
            height - progressBarWidth);
        canvas.drawArc(rectF, outSideStartAngle, outSideSweepAngle, false, defaultProgressBarPaint);
        //当前进度条
        progressBarPaint.setColor(progressBarColor);
        progressBarPaint.setStrokeWidth(progressBarWidth);

        // A sweep of zero or below draws nothing. A negative sweep comes from values below
        // minValue.
        if (progressSweepAngle > 0) {
            canvas.drawArc(rectF, outSideStartAngle, progressSweepAngle, false, progressBarPaint);
        }
    }

    /*绘制文字*/
    private void drawText(Canvas canvas) {

        textPaint.setColor(smallTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), smallTextSize));
        // The caption is centered by subtracting half its measured width. Its baseline sits two
        // text heights above the bottom: at 42px text, that is height minus 84.
        canvas.drawText(smallText, width / 2 - getTextViewLength(textPaint, smallText) / 2,
            height - (textPaint.getTextSize() * 2), textPaint);

        textPaint.setColor(bigTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), bigTextSize));
        float bigTextLength = getTextViewLength(textPaint, bigText);
        // A baseline a quarter of the text size below the middle puts the digits' body roughly at
        // the vertical center.
        canvas.drawText(bigText, width / 2 - bigTextLength / 2,
            height / 2 + (textPaint.getTextSize() / 4), textPaint);

        textPaint.setColor(unitTextColor);
        textPaint.setTextSize(QMUIDisplayHelper.sp2px(getContext(), unitTextSize));
        // The unit starts half its own width right of the number's right edge. The number's width
        // is measured above, at the number's own size.
        canvas.drawText(unitText,
            width / 2 + bigTextLength / 2 + (getTextViewLength(textPaint, unitText) / 2),
            height / 2 + (textPaint.getTextSize() / 2), textPaint);
    }

    // 测量文字宽度
    private float getTextViewLength(Paint paint, String s) {
        // Null or empty text measures as 0, so it would be placed at the exact horizontal center.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        return paint.measureText(s);
    }

    /**
     * 设置当前进度
     *
     * @param argProgressValue 当前进度
     */
    public void setProgressValue(int argProgressValue) {
        // Values at or above 100 become 100 whatever maxValue is. Smaller values, including those
        // below minValue, pass through unchanged.
        if (argProgressValue >= 100) {
            argProgressValue = 100;
        }
        // Stores degrees, not the raw value: 50 with a 250 sweep over 0..100 gives 125 degrees.
        // The value is counted from minValue. Max must differ from min.
        progressSweepAngle = (outSideSweepAngle * (argProgressValue - minValue)) / (maxValue - minValue);
        invalidate();
    }

    /**
     * 设置起始角度
     */
    public void setOutSideStartAngle(int argOutSideStartAngle) {
        // This does not redraw. The new start is used on the next onDraw.
        outSideStartAngle = argOutSideStartAngle;
    }

    /**
     * 设置起从起始角度扫过的角度
     */
    public void setOutSideSweepAngle(int argoutSideSweepAngle) {
        // Already stored progress keeps its old degree count. Only later setProgressValue calls
        // scale by the new sweep.
        outSideSweepAngle = argoutSideSweepAngle;
    }

    /**
     * 开始进度条
     *
     * @param argProgressValue 想要的进度条进度
     * @param argStep 进度条前进的速度
     */
    public void startProgress(final int argProgressValue, final int argStep) {
        // Runs for value × step milliseconds, ticking every step. For value 80 and step 20, that
        // is 1600 ms. A tick with 1000 ms left gives 1000/20 = 50 steps left, so progress is 80 −
        // 50 = 30. Progress climbs from about 0 to the target.
        CountDownTimer countDownTimer = new CountDownTimer(argProgressValue * argStep, argStep) {
            @Override public void onTick(long l) {
                // Integer division truncates the remaining time to whole steps.
                int stepsLeft = (int) ((l / argStep));
                setProgressValue(argProgressValue - stepsLeft);
                invalidate();
            }

            @Override public void onFinish() {
                // Ticks may miss the last step, so the exact target is set once the timer ends.
                setProgressValue(argProgressValue);
                invalidate();
                cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * 设置进度条最大值
     */
    public void setMaxValue(int maxValue) {
        // Read only by setProgressValue, so it affects later calls and not the arc already shown.
        this.maxValue = maxValue;
    }

    /**
     * 设置进度条最小值
     */
    public void setMinValue(int minValue) {
        // Values are counted from this offset in setProgressValue. Values below it give a negative
        // sweep, which is not drawn.
        this.minValue = minValue;
    }

    /**
     * 设置进度条宽度
     */
    public void setProgressBarWidth(int argProgressBarWidth) {
        // Takes raw pixels, unlike the default of 8dp, which init converts. The track rect and
        // stroke both follow this width on the next draw.
        progressBarWidth = argProgressBarWidth;
        invalidate();
    }

    /**
     * 设置背景进度条颜色
     */
    public void setDefaultProgressBarColor(int argDefaultProgressBarColor) {
        // This does not redraw, and drawProgressBar applies alpha 128 on top of this color.
        defaultProgressBarColor = argDefaultProgressBarColor;
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressBarColor(int argProgressBarColor) {
        // The new color is applied in drawProgressBar before the progress arc is drawn.
        progressBarColor = argProgressBarColor;
        invalidate();
    }

    /**
     * 设置提示文字大小
     */
    public void setSmallTextSize(int argtvSize) {
        // Size in sp, converted to pixels in drawText on every frame.
        smallTextSize = argtvSize;
    }

    public void setBigTextSize(int argtvSize) {
        bigTextSize = argtvSize;
    }

    /**
     * 设置提示文字颜色
     */
    public void setSmallTextColor(int argtvColor) {
        smallTextColor = argtvColor;
    }

    public void setBigTextColor(int argtvColor) {
        bigTextColor = argtvColor;
    }


    /**
     * 设置提示内容
     */
    public void setSmallText(String argtvContent) {
        smallText = argtvContent;
    }

    public void setBigText(String argtvContent) {
        // Drawn as given. Its measured width also decides where the unit text goes.
        bigText = argtvContent;
        invalidate();
    }

    /**
     * 设置单位文字大小
     */
    public void setUnitTextSize(int argUnitTvSize) {
        // Size in sp. A larger unit also moves its baseline lower, since the baseline is offset by
        // half its size.
        unitTextSize = argUnitTvSize;
    }

    /**
     * 设置单位文字颜色
     */
    public void setUnitTextColor(int argtvUnitColor) {
        unitTextColor = argtvUnitColor;
    }

    /**
     * 设置单位文字内容
     */
    public void setUnitText(String argtvUnitContent) {
        // This does not redraw. The new unit appears at the next onDraw, placed after the big
        // text.
        unitText = argtvUnitContent;
    }
}
