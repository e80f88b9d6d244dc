package com.norraFen.yjsh.views.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.norraFen.yjsh.R;

/**
 * A horizontal ruler drawn on a Canvas: one tick per whole value from the min to the max value,
 * argScaleSpace pixels apart, with the current value under the fixed centre line. Dragging or
 * flinging moves the ruler; it always comes to rest on a tick. Subclasses say how often a tick is
 * labelled. The listener hears each value change while the ruler moves (as text), and the start
 * and the end of a scroll; the value is final at onScrollingFinished.
 *
 * @param <V> the subclass itself, which its listener is given
 */
public abstract class BaseRulerView<V extends BaseRulerView<V>> extends View {
    private static final int SNAP_DURATION_MS = 200;

    private int minValue = 0;
    private int maxValue = 100;
    private int currentValue = 0;
    /** Pixels between two ticks. */
    private int scaleSpace;
    /** How far the ruler is moved from the min value, in pixels. */
    private float offsetX = 0;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downX;
    private float lastX;
    private boolean dragging = false;
    /** True from the first move of a gesture until the ruler rests on a tick again. */
    private boolean scrolling = false;

    private OnScrollListener<V> scrollingListener;

    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setOffset(scroller.getCurrX(), true);
                if (!scroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            settle();
        }
    };

    public BaseRulerView(Context context) {
        super(context);
        init(context);
    }

    public BaseRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context argContext) {
        scaleSpace = dp(10);
        scroller = new OverScroller(argContext);
        ViewConfiguration configuration = ViewConfiguration.get(argContext);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        linePaint.setColor(getResources().getColor(R.color.ruler_line_color));
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(getResources().getColor(R.color.ruler_text_color));
        textPaint.setTextSize(getResources().getDimension(R.dimen.ruler_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(getResources().getColor(R.color.ruler_indicator_color));
        indicatorPaint.setStrokeWidth(dp(3));
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Every how many ticks a value is written under the ruler. */
    protected abstract int labelEvery();

    /** Every how many ticks a middle-length tick is drawn; 0 for none. */
    protected abstract int middleEvery();

    public void setScrollingListener(OnScrollListener<V> argListener) {
        this.scrollingListener = argListener;
    }

    @SuppressWarnings("unchecked")
    private V self() {
        return (V) this;
    }

    private void onValueChanged(int argOldValue, int argNewValue) {
        if (scrollingListener != null) {
            scrollingListener.onChanged(self(), String.valueOf(argOldValue), String.valueOf(argNewValue));
        }
    }

    private void onScrollStarted() {
        if (scrollingListener != null) {
            scrollingListener.onScrollingStarted(self());
        }
    }

    private void onScrollFinished() {
        if (scrollingListener != null) {
            scrollingListener.onScrollingFinished(self());
        }
    }

    public void setMaxValue(int argMaxValue) {
        maxValue = argMaxValue;
        if (minValue > maxValue) {
            minValue = maxValue;
        }
        applyValue(currentValue);
    }

    public void setMinValue(int argMinValue) {
        minValue = argMinValue;
        if (maxValue < minValue) {
            maxValue = minValue;
        }
        applyValue(currentValue);
    }

    /** Pixels between two ticks. */
    public void setScaleSpace(int argScaleSpace) {
        scaleSpace = Math.max(1, argScaleSpace);
        applyValue(currentValue);
    }

    /**
     * Moves the ruler to the value (kept within min and max) without telling the listener.
     */
    public void setCurrentValue(int argValue) {
        scroller.forceFinished(true);
        removeCallbacks(animationRunnable);
        applyValue(argValue);
    }

    public int getCurrentValue() {
        return currentValue;
    }

    private void applyValue(int argValue) {
        currentValue = Math.max(minValue, Math.min(maxValue, argValue));
        offsetX = (currentValue - minValue) * (float) scaleSpace;
        invalidate();
    }

    private float maxOffset() {
        return (maxValue - minValue) * (float) scaleSpace;
    }

    /**
     * Moves the ruler to argOffset pixels from the min value and updates the value under the
     * centre line; argNotify tells the listener when that value changes.
     */
    private void setOffset(float argOffset, boolean argNotify) {
        offsetX = Math.max(0, Math.min(maxOffset(), argOffset));
        int newValue = minValue + Math.round(offsetX / scaleSpace);
        newValue = Math.max(minValue, Math.min(maxValue, newValue));
        if (newValue != currentValue) {
            int oldValue = currentValue;
            currentValue = newValue;
            if (argNotify) {
                onValueChanged(oldValue, newValue);
            }
        }
        invalidate();
    }

    /**
     * Brings the ruler onto the tick of the current value, then ends the scroll.
     */
    private void settle() {
        float target = (currentValue - minValue) * (float) scaleSpace;
        int distance = Math.round(target - offsetX);
        if (distance != 0 && isAttachedToWindow()) {
            scroller.startScroll(Math.round(offsetX), 0, distance, 0, SNAP_DURATION_MS);
            postOnAnimation(animationRunnable);
            return;
        }
        offsetX = target;
        invalidate();
        if (scrolling) {
            scrolling = false;
            onScrollFinished();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(animationRunnable);
                downX = event.getX();
                lastX = downX;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    startScrolling();
                }
                if (dragging) {
                    // Moving the finger left brings higher values under the centre line.
                    setOffset(offsetX + (lastX - event.getX()), true);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity && isAttachedToWindow()) {
                        scroller.fling(Math.round(offsetX), 0, Math.round(-velocity), 0,
                                0, Math.round(maxOffset()), 0, 0);
                        postOnAnimation(animationRunnable);
                    } else {
                        settle();
                    }
                } else {
                    // A tap moves the tapped tick under the centre line.
                    startScrolling();
                    setOffset(offsetX + (event.getX() - getWidth() / 2f), true);
                    settle();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            onScrollStarted();
        }
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(animationRunnable);
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            settle();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(dp(60), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float longTick = height * 0.42f;
        float middleTick = height * 0.32f;
        float shortTick = height * 0.22f;
        float textY = longTick + textPaint.getTextSize() + dp(6);

        canvas.drawLine(0, 0, width, 0, linePaint);
        // Only the ticks that fall inside the view are drawn.
        int first = minValue + (int) Math.floor((offsetX - centerX) / scaleSpace) - 1;
        int last = minValue + (int) Math.ceil((offsetX + centerX) / scaleSpace) + 1;
        first = Math.max(first, minValue);
        last = Math.min(last, maxValue);
        int labelEvery = Math.max(1, labelEvery());
        int middleEvery = middleEvery();
        for (int value = first; value <= last; value++) {
            float x = centerX + (value - minValue) * (float) scaleSpace - offsetX;
            float tick;
            if (value % labelEvery == 0) {
                tick = longTick;
                canvas.drawText(String.valueOf(value), x, textY, textPaint);
            } else if (middleEvery > 0 && value % middleEvery == 0) {
                tick = middleTick;
            } else {
                tick = shortTick;
            }
            canvas.drawLine(x, 0, x, tick, linePaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.55f, indicatorPaint);
    }

    private int dp(float argDp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, argDp,
                getResources().getDisplayMetrics()));
    }

    public interface OnScrollListener<V extends BaseRulerView<V>> {
        /**
         * The value under the centre line changed; both values are given as text.
         */
        void onChanged(V rulerView, Object oldValue, Object newValue);

        void onScrollingStarted(V rulerView);

        void onScrollingFinished(V rulerView);
    }
}
