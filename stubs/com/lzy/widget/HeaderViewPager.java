// Stand-in for the HeaderViewPager library's HeaderViewPager: a vertical layout whose first child is
// a header that scrolls away before the rest (which fills the whole height) takes over; the header
// comes back only when the current scrollable page is at its top.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

public class HeaderViewPager extends LinearLayout {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private HeaderScrollHelper.ScrollableContainer scrollableContainer;
    private OnScrollListener onScrollListener;
    /** Height of the header: how far this layout can scroll. */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollableContainer = container;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public int getMaxY() {
        return maxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() == 0) {
            return;
        }
        LayoutParams headerParams = (LayoutParams) getChildAt(0).getLayoutParams();
        // No layout attribute is read, so there is no top offset and the whole header, margins
        // included, scrolls away. The library subtracts its hvp_topOffset attribute from this
        // range.
        maxY = getChildAt(0).getMeasuredHeight() + headerParams.topMargin + headerParams.bottomMargin;
        // Measured one header taller, so the children after the header fill the view once it has
        // scrolled away.
        int height = MeasureSpec.getSize(heightMeasureSpec) + maxY;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    /** Finger moving up while the header shows, or down while it is hidden and the page is at its top. */
    private boolean shouldDrag(float dy) {
        return (dy < 0 && getScrollY() < maxY) || (dy > 0 && getScrollY() > 0 && HeaderScrollHelper.isTop(scrollableContainer));
    }

    /**
     * The header is moved by intercepting the gesture, so once a drag starts the page below gets a
     * cancel and no further events. The library's HeaderViewPager instead scrolls itself in
     * dispatchTouchEvent and keeps passing the events on to its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && shouldDrag(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                scroller.abortAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && shouldDrag(dy)) {
                        dragging = true;
                        lastY = ev.getY();
                    }
                    return true;
                }
                int delta = (int) (lastY - ev.getY());
                lastY = ev.getY();
                if (delta < 0 && !HeaderScrollHelper.isTop(scrollableContainer)) {
                    return true;
                }
                scrollBy(0, delta);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    // A fling moves only this layout and stops at the header's edge. The library
                    // hands the remaining fling on to the current scrollable view, which this stub
                    // never does.
                    scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                    postInvalidateOnAnimation();
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /** Kept within 0..header height; each change is reported to the scroll listener. */
    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, maxY));
        int old = getScrollY();
        super.scrollTo(0, clamped);
        if (clamped != old && onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }
}
