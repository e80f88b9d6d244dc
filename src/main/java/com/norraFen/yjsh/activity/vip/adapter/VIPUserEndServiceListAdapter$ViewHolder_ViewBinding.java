/*
 * Links a VIPUserEndServiceListAdapter row holder to its two click-target views by id, and clears
 * those links on unbind. The constructor fills both fields from the row's view. Call unbind at
 * most once per binding: it clears target first, so a second call throws.
 */
package com.norraFen.yjsh.activity.vip.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

public class VIPUserEndServiceListAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private VIPUserEndServiceListAdapter.ViewHolder target;

  @UiThread
  public VIPUserEndServiceListAdapter$ViewHolder_ViewBinding(VIPUserEndServiceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name if the row layout lacks this id.
    target.endServiceUserLayout = Utils.findRequiredView(source, R.id.end_service_user_layout,
        "field 'endServiceUserLayout'");
    target.endServiceHealthDataLayout = Utils.findRequiredView(source, R.id.end_service_user_health_data_layout,
        "field 'endServiceHealthDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPUserEndServiceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endServiceUserLayout = null;
    target.endServiceHealthDataLayout = null;
  }
}
