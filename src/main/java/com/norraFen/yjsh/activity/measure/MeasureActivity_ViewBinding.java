/*
 * Fills four MeasureActivity fields from one view tree: the two weight texts as TextViews, and the
 * searching and result panels as plain Views, so the panels may be of any view type. unbind()
 * nulls all four fields and the held activity, and throws when called twice.
 */
package com.norraFen.yjsh.activity.measure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds MeasureActivity's weight texts and its searching and result panels, and clears them in
 * unbind().
 */
public class MeasureActivity_ViewBinding implements Unbinder {
    private MeasureActivity target;

    @UiThread
    public MeasureActivity_ViewBinding(MeasureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeasureActivity_ViewBinding(MeasureActivity target, View source) {
        this.target = target;

        // Throws at once if the id is absent or the view is not a TextView, and the message names
        // the field.
        target.userMeasureWeightTv = Utils.findRequiredViewAsType(source, R.id.measure_user_weight_tv, "field 'userMeasureWeightTv'", TextView.class);
        target.userMeasureWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.measure_user_weight_unit_tv, "field 'userMeasureWeightUnitTv'", TextView.class);
        target.measureLoadingView = Utils.findRequiredView(source, R.id.measure_loading_view, "field 'measureLoadingView'");
        target.measureResultView = Utils.findRequiredView(source, R.id.measure_result_view, "field 'measureResultView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MeasureActivity target = this.target;
        // Because target is cleared before the fields, a later unbind() stops here instead of
        // touching the activity again; BaseActivity.onDestroy catches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userMeasureWeightTv = null;
        target.userMeasureWeightUnitTv = null;
        target.measureLoadingView = null;
        target.measureResultView = null;
    }
}
