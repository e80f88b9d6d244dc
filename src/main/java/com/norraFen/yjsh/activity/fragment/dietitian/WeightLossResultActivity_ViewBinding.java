/*
 * Connects WeightLossResultActivity's five @BindView text fields to views found by id under a root
 * view, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

public class WeightLossResultActivity_ViewBinding implements Unbinder {
    private WeightLossResultActivity target;

    @UiThread
    public WeightLossResultActivity_ViewBinding(WeightLossResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeightLossResultActivity_ViewBinding(WeightLossResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the layout or the view is not a TextView,
        // and names the field in the message.
        target.lastWeightTv = Utils.findRequiredViewAsType(source, R.id.last_weight_tv, "field 'lastWeightTv'", TextView.class);
        target.planTargetWeightTv = Utils.findRequiredViewAsType(source, R.id.plan_target_weight_tv, "field 'planTargetWeightTv'", TextView.class);
        target.planTargetDaysTv = Utils.findRequiredViewAsType(source, R.id.plan_target_days_tv, "field 'planTargetDaysTv'", TextView.class);
        target.weightUnitTv = Utils.findRequiredViewAsType(source, R.id.weight_unit_tv, "field 'weightUnitTv'", TextView.class);
        target.serviceDateTv = Utils.findRequiredViewAsType(source, R.id.service_date_detail_tv, "field 'serviceDateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightLossResultActivity target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lastWeightTv = null;
        target.planTargetWeightTv = null;
        target.planTargetDaysTv = null;
        target.weightUnitTv = null;
        target.serviceDateTv = null;
    }
}
