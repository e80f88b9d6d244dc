// Stand-in for the QMUI 1.x library's QMUILoadingView: twelve spokes that turn while the view is shown.
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class QMUILoadingView extends View {
    private static final int LINE_COUNT = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step = 0;
    private ValueAnimator animator;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float outer = size / 2f;
        float inner = outer / 2f;
        paint.setStrokeWidth(size / 12f);
        int color = paint.getColor();
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(step * 360f / LINE_COUNT);
        for (int i = 0; i < LINE_COUNT; i++) {
            // The leading spoke is opaque, the ones behind it fade out.
            paint.setAlpha(Color.alpha(color) * (i + 1) / LINE_COUNT);
            canvas.drawLine(0, -inner, 0, -outer + paint.getStrokeWidth(), paint);
            canvas.rotate(360f / LINE_COUNT);
        }
        canvas.restore();
        paint.setColor(color);
    }

    /**
     * The spin runs only from attach to detach. The QMUI view also stops when hidden and restarts
     * when shown again. This stub has no onVisibilityChanged, so a hidden but attached view keeps
     * animating and invalidating.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }
}
