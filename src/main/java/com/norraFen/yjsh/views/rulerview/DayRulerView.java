package com.norraFen.yjsh.views.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The days ruler of the target dialog: one day per tick, each labelled.
 * The listener hears each value change while the ruler moves (as text), and the start and the
 * end of a scroll; the value is final at onScrollingFinished.
 */
public class DayRulerView extends BaseRulerView {

    private OnRulerViewScrollListener scrollingListener;

    public DayRulerView(Context context) {
        super(context);
    }

    public DayRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingListener(OnRulerViewScrollListener argListener) {
        this.scrollingListener = argListener;
    }

    @Override
    protected int labelEvery() {
        return 1;
    }

    @Override
    protected int middleEvery() {
        return 0;
    }

    @Override
    protected void onValueChanged(int argOldValue, int argNewValue) {
        if (scrollingListener != null) {
            scrollingListener.onChanged(this, String.valueOf(argOldValue), String.valueOf(argNewValue));
        }
    }

    @Override
    protected void onScrollStarted() {
        if (scrollingListener != null) {
            scrollingListener.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollFinished() {
        if (scrollingListener != null) {
            scrollingListener.onScrollingFinished(this);
        }
    }

    public interface OnRulerViewScrollListener {
        /**
         * The value under the centre line changed; both values are given as text.
         */
        void onChanged(DayRulerView rulerView, Object oldValue, Object newValue);

        void onScrollingStarted(DayRulerView rulerView);

        void onScrollingFinished(DayRulerView rulerView);
    }
}
