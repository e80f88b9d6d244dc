/*
 * Sets up the generic ruler for days: labelEvery 1 draws a long tick and a number on every value,
 * and middleEvery 0 turns middle ticks off.
 */
package com.norraFen.yjsh.views.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The days ruler of the target dialog: one day per tick, each labelled.
 */
public class DayRulerView extends BaseRulerView<DayRulerView> {

    public DayRulerView(Context context) {
        super(context);
    }

    public DayRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int labelEvery() {
        return 1;
    }

    @Override
    protected int middleEvery() {
        return 0;
    }

    /**
     * A named listener type fixed to DayRulerView, so callers need not spell out the generic
     * parameter.
     */
    public interface OnRulerViewScrollListener extends BaseRulerView.OnScrollListener<DayRulerView> {
    }
}
