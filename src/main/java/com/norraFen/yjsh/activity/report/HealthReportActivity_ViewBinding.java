/*
 * Connects HealthReportActivity's four view fields to the views with matching ids and later
 * disconnects them, so the activity must be bound before it touches those fields and must not use
 * them after unbind.
 */
package com.norraFen.yjsh.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.CircleProgressView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so a layout change fails at bind time instead of as a later null.
    target.healthReportBodyTypeTv = Utils.findRequiredViewAsType(source, R.id.health_report_body_type_tv, "field 'healthReportBodyTypeTv'", TextView.class);
    target.healthScoreProgressView = Utils.findRequiredViewAsType(source, R.id.health_report_score_progress_view, "field 'healthScoreProgressView'", CircleProgressView.class);
    target.healthReportAgeTv = Utils.findRequiredViewAsType(source, R.id.health_report_age_tv, "field 'healthReportAgeTv'", TextView.class);
    target.healthReportListView = Utils.findRequiredViewAsType(source, R.id.health_report_listview, "field 'healthReportListView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportActivity target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.healthReportBodyTypeTv = null;
    target.healthScoreProgressView = null;
    target.healthReportAgeTv = null;
    target.healthReportListView = null;
  }
}
