/*
 * Binds each annotated view field of DietitianCustomizedPageView to the matching view found under
 * a source view, and clears the fields again in unbind. Binding has to happen before setData
 * touches these fields. Each binding object can be unbound only once.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;

public class DietitianCustomizedPageView_ViewBinding implements Unbinder {
  private DietitianCustomizedPageView target;

  @UiThread
  public DietitianCustomizedPageView_ViewBinding(DietitianCustomizedPageView target) {
    // Uses the target itself as the view to search, for the case where the bound views sit
    // directly inside it.
    this(target, target);
  }

  @UiThread
  public DietitianCustomizedPageView_ViewBinding(DietitianCustomizedPageView target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field when the id is missing. A
    // layout without one of these ids therefore fails at bind time instead of at first use.
    target.serviceTimeLayout = Utils.findRequiredView(source, R.id.service_time_layout, "field 'serviceTimeLayout'");
    // The AsType variant also casts the view and fails when the found view is not of the given
    // class.
    target.planServiceDateDetailTv = Utils.findRequiredViewAsType(source, R.id.service_time_tv, "field 'planServiceDateDetailTv'", TextView.class);
    target.planServiceDayTv = Utils.findRequiredViewAsType(source, R.id.service_day_count_tv, "field 'planServiceDayTv'", TextView.class);
    target.cutFatResultLayout = Utils.findRequiredView(source, R.id.cut_fat_result_layout, "field 'cutFatResultLayout'");
    target.planLeaveTargetWeightTv = Utils.findRequiredViewAsType(source, R.id.plan_leave_target_weight_tv, "field 'planLeaveTargetWeightTv'", TextView.class);
    target.planLeaveTargetWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.plan_leave_target_weight_unit_tv, "field 'planLeaveTargetWeightUnitTv'", TextView.class);
    target.planLeaveDaysTv = Utils.findRequiredViewAsType(source, R.id.plan_leava_days_tv, "field 'planLeaveDaysTv'", TextView.class);
    target.planProgressView = Utils.findRequiredViewAsType(source, R.id.plan_progress_view, "field 'planProgressView'", YCProgressBarView.class);
    target.planInitWeightTv = Utils.findRequiredViewAsType(source, R.id.plan_init_weight_tv, "field 'planInitWeightTv'", TextView.class);
    target.planTargetWeightTv = Utils.findRequiredViewAsType(source, R.id.plan_target_weight_tv, "field 'planTargetWeightTv'", TextView.class);
    target.planOptionsLayout = Utils.findRequiredView(source, R.id.plan_options_layout, "field 'planOptionsLayout'");
    target.planGuideTv = Utils.findRequiredViewAsType(source, R.id.plan_guide_tv, "field 'planGuideTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietitianCustomizedPageView target = this.target;
    // A second unbind throws, because the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the page view's references to these views so they can be collected.
    target.serviceTimeLayout = null;
    target.planServiceDateDetailTv = null;
    target.planServiceDayTv = null;
    target.cutFatResultLayout = null;
    target.planLeaveTargetWeightTv = null;
    target.planLeaveTargetWeightUnitTv = null;
    target.planLeaveDaysTv = null;
    target.planProgressView = null;
    target.planInitWeightTv = null;
    target.planTargetWeightTv = null;
    target.planOptionsLayout = null;
    target.planGuideTv = null;
  }
}
