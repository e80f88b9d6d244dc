package com.norraFen.yjsh.views.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight ruler of the target dialog, in jin: a value per tick, a label every ten, a middle tick every five.
 * The listener hears each value change while the ruler moves (as text), and the start and the
 * end of a scroll; the value is final at onScrollingFinished.
 */
public class WeightRulerView extends BaseRulerView {

    private OnRulerViewScrollListener scrollingListener;

    public WeightRulerView(Context context) {
        super(context);
    }

    public WeightRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollingListener(OnRulerViewScrollListener argListener) {
        this.scrollingListener = argListener;
    }

    @Override
    protected int labelEvery() {
        return 10;
    }

    @Override
    protected int middleEvery() {
        return 5;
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
        void onChanged(WeightRulerView rulerView, Object oldValue, Object newValue);

        void onScrollingStarted(WeightRulerView rulerView);

        void onScrollingFinished(WeightRulerView rulerView);
    }
}
