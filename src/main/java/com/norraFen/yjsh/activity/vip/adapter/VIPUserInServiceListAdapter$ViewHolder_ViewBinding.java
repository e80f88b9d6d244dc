/*
 * Wires the annotated view fields of one VIPUserInServiceListAdapter.ViewHolder to views inside an
 * item layout, and clears them again. The constructor looks up each view id under the given source
 * view and stores the result on the holder. unbind then sets every field to null and drops the
 * holder, and it can succeed once per binding.
 */
package com.norraFen.yjsh.activity.vip.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

public class VIPUserInServiceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private VIPUserInServiceListAdapter.ViewHolder target;

  @UiThread
  public VIPUserInServiceListAdapter$ViewHolder_ViewBinding(
      VIPUserInServiceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent under source; the quoted field name only goes
    // into that error message.
    target.inServiceUserLayout = Utils.findRequiredView(source, R.id.in_service_user_layout, "field 'inServiceUserLayout'");
    target.inServiceUserHealthDataLayout = Utils.findRequiredView(source, R.id.in_service_user_health_data_layout, "field 'inServiceUserHealthDataLayout'");
    // The AsType variant also casts the found view to TextView, failing if the layout declares a
    // different widget.
    target.valueUnitTxtView = Utils.findRequiredViewAsType(source, R.id.item_vip_user_target_value_unit_txtView, "field 'valueUnitTxtView'", TextView.class);
    target.startWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.item_vip_user_start_weight_value_unit_txtView, "field 'startWeightUnitTv'", TextView.class);
    target.targetWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.item_vip_user_target_weight_value_unit_txtView, "field 'targetWeightUnitTv'", TextView.class);
    target.serviceTimeLayoutForAgent = Utils.findRequiredView(source, R.id.in_service_vip_for_agent_layout, "field 'serviceTimeLayoutForAgent'");
    target.serviceDateForAgentTv = Utils.findRequiredViewAsType(source, R.id.in_service_time_vip_for_agent_tv, "field 'serviceDateForAgentTv'", TextView.class);
    target.serviceTimeLayoutForDietitian = Utils.findRequiredView(source, R.id.in_service_vip_for_dietitian_layout, "field 'serviceTimeLayoutForDietitian'");
    target.serviceDateForDietitianTv = Utils.findRequiredViewAsType(source, R.id.in_service_time_vip_for_dietitian_tv, "field 'serviceDateForDietitianTv'", TextView.class);
    target.planHadCompleteTv = Utils.findRequiredViewAsType(source, R.id.plan_had_complete_tv, "field 'planHadCompleteTv'", TextView.class);
    // Bound as a plain View, matching the field's declared type rather than its name.
    target.planNotCompleteTv = Utils.findRequiredView(source, R.id.plan_not_complete_layout, "field 'planNotCompleteTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPUserInServiceListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the holder's references to the layout's views.
    target.inServiceUserLayout = null;
    target.inServiceUserHealthDataLayout = null;
    target.valueUnitTxtView = null;
    target.startWeightUnitTv = null;
    target.targetWeightUnitTv = null;
    target.serviceTimeLayoutForAgent = null;
    target.serviceDateForAgentTv = null;
    target.serviceTimeLayoutForDietitian = null;
    target.serviceDateForDietitianTv = null;
    target.planHadCompleteTv = null;
    target.planNotCompleteTv = null;
  }
}
