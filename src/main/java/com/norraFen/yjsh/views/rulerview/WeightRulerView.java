package com.norraFen.yjsh.views.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The weight ruler of the target dialog, in jin: a value per tick, a label every ten, a middle tick every five.
 */
public class WeightRulerView extends BaseRulerView<WeightRulerView> {

    public WeightRulerView(Context context) {
        super(context);
    }

    public WeightRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int labelEvery() {
        return 10;
    }

    @Override
    protected int middleEvery() {
        return 5;
    }

    public interface OnRulerViewScrollListener extends BaseRulerView.OnScrollListener<WeightRulerView> {
    }
}
