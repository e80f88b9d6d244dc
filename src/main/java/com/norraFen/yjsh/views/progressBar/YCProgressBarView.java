/*
 * Draws a horizontal bar: a white rounded track across the full width, then a coloured rounded
 * fill whose width is value/max of it. setValue stores the new value at once and records
 * startValue and endValue for stepping. Each run() call moves value one fiftieth of the gap toward
 * endValue and redraws, setting isAnimationFinished once the end is reached. onMeasure fixes width
 * and height, and onDraw reads them.
 */
package com.norraFen.yjsh.views.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;

public class YCProgressBarView extends View implements Runnable {

    private Paint paint;
    private float max = 100;
    private float value = 0;
    private int backgroundColor;
    /**
     * Corner radius in pixels, shared by the track and the fill.
     */
    private float round;
    private int progressBarColor;
    private int width;
    private int height;
    private Handler handler = new Handler();
    /**
     * These bound the step in run(). endValue is clamped to max, and startValue is the previous
     * endValue.
     */
    private float startValue;
    private float endValue;
    private boolean isAnimationFinished = false;

    public YCProgressBarView(Context context) {
        super(context);
        initView();
    }

    public YCProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YCProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        round = 10;
        backgroundColor = Color.parseColor("#FFFFFF");
        progressBarColor = getContext().getResources().getColor(R.color.planProgressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //背景
        paint.setColor(backgroundColor);
        RectF rectBg = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectBg, round, round, paint);
        //前景
        int right = (int) (width * (value / max));
        if (right > width)
            right = width;
        RectF rectProgressBg = new RectF(0, 0, right, height);
        paint.setColor(progressBarColor);
        canvas.drawRoundRect(rectProgressBg, round, round, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY and AT_MOST both take the offered size, so wrap_content fills the parent's
        // width. UNSPECIFIED gives 0.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            width = widthSpecSize;
        } else {
            width = 0;
        }
        // Only an exact height is honoured. wrap_content or unspecified gives 5dp.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            height = QMUIDisplayHelper.dp2px(getContext(), 5);
        } else {
            height = heightSpecSize;
        }
        setMeasuredDimension(width, height);
    }

    public float getValue() {
        return value;
    }

    /**
     * value jumps straight to argValue without clamping, while endValue is clamped to max.
     * Example: with max 100 and a previous setValue(30), setValue(120) gives value 120, startValue
     * 30 and endValue 100, and onDraw fills the full width.
     */
    public void setValue(float argValue) {
        this.value = argValue;
        this.isAnimationFinished = false;
        this.startValue = endValue;
        this.endValue = argValue > max ? max : argValue;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    /**
     * Neither redraws nor re-clamps endValue, so set it before setValue if the clamp should use
     * the new max.
     */
    public void setMax(float max) {
        this.max = max;
    }

    @Override
    public void run() {
        if (startValue > endValue) {
            if (value <= endValue) {
                isAnimationFinished = true;
                return;
            } else {
                float offset = (startValue - endValue) / 50f;//总共有50次动画过程
                value = startValue - (value + offset);
            }
        } else {
            // Rising case: each call adds (endValue - startValue)/50, so going from 0 to 100 the
            // step is 2. Once value reaches endValue it returns without invalidating.
            if (value >= endValue) {
                isAnimationFinished = true;
                return;
            } else {
                float offset = (endValue - startValue) / 50f;//总共有50次动画过程
                value += offset;
            }
        }

        invalidate();
    }
}
