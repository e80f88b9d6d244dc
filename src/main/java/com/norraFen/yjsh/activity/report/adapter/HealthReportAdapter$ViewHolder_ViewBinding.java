/*
 * Fills one health-report row's holder with its views: the clickable top strip, icon, name, value,
 * result label, fold cursor, collapsible detail area, report chart and introduction text. Every
 * lookup searches only the row view passed as source, so each holder reaches only its own row's
 * children. unbind nulls every field and throws if it runs a second time.
 */
package com.norraFen.yjsh.activity.report.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.HealthReportView.HealthReportView;

public class HealthReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as used up.
   */
  private HealthReportAdapter.ViewHolder target;

  @UiThread
  public HealthReportAdapter$ViewHolder_ViewBinding(HealthReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The top layout and the detail layout are kept as plain View, because the adapter only sets a
    // click listener on one and visibility on the other. The remaining lookups cast to the class
    // given, and a missing id or a mismatched class throws at bind time.
    target.healthReportTopLayout = Utils.findRequiredView(source, R.id.health_report_item_top_layout, "field 'healthReportTopLayout'");
    target.healthReportIconIv = Utils.findRequiredViewAsType(source, R.id.health_report_item_icon_iv, "field 'healthReportIconIv'", ImageView.class);
    target.healthReportNameTv = Utils.findRequiredViewAsType(source, R.id.health_report_item_name_tv, "field 'healthReportNameTv'", TextView.class);
    target.healthReportDataTv = Utils.findRequiredViewAsType(source, R.id.health_report_item_data_tv, "field 'healthReportDataTv'", TextView.class);
    target.healthReportResultTv = Utils.findRequiredViewAsType(source, R.id.health_report_item_result_tv, "field 'healthReportResultTv'", TextView.class);
    target.healthReportCursorIv = Utils.findRequiredViewAsType(source, R.id.health_report_item_cursor_iv, "field 'healthReportCursorIv'", ImageView.class);
    target.healthReportBottomDetailLayout = Utils.findRequiredView(source, R.id.health_report_item_bottom_detail_layout, "field 'healthReportBottomDetailLayout'");
    target.itemReportView = Utils.findRequiredViewAsType(source, R.id.health_report_item_healthReportView, "field 'itemReportView'", HealthReportView.class);
    target.healthReportItemIntroductionTv = Utils.findRequiredViewAsType(source, R.id.health_report_item_introduction_tv, "field 'healthReportItemIntroductionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine fields are cleared so the holder no longer references the row's views.
    target.healthReportTopLayout = null;
    target.healthReportIconIv = null;
    target.healthReportNameTv = null;
    target.healthReportDataTv = null;
    target.healthReportResultTv = null;
    target.healthReportCursorIv = null;
    target.healthReportBottomDetailLayout = null;
    target.itemReportView = null;
    target.healthReportItemIntroductionTv = null;
  }
}
