/*
 * Looks up one history row's time, weight, weight unit, body-fat and muscle text views inside the
 * row view and stores them in the holder. unbind clears all five and throws if it is called a
 * second time.
 */
package com.norraFen.yjsh.activity.report.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

public class HistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryDataAdapter.ViewHolder target;

  @UiThread
  public HistoryDataAdapter$ViewHolder_ViewBinding(HistoryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here, and the message names the
    // field.
    target.historyDataItemTimeTv = Utils.findRequiredViewAsType(source, R.id.history_data_item_time_tv, "field 'historyDataItemTimeTv'", TextView.class);
    target.historyDataItemWeightTv = Utils.findRequiredViewAsType(source, R.id.history_data_item_weight_tv, "field 'historyDataItemWeightTv'", TextView.class);
    target.historyDataItemWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.history_data_item_weight_unit_tv, "field 'historyDataItemWeightUnitTv'", TextView.class);
    target.historyDataItemBodyFatTv = Utils.findRequiredViewAsType(source, R.id.history_data_item_bodyfat_tv, "field 'historyDataItemBodyFatTv'", TextView.class);
    target.historyDataItemMuscleTv = Utils.findRequiredViewAsType(source, R.id.history_data_item_muscle_tv, "field 'historyDataItemMuscleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDataAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag, so a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five references are dropped so the holder no longer points at the row's views.
    target.historyDataItemTimeTv = null;
    target.historyDataItemWeightTv = null;
    target.historyDataItemWeightUnitTv = null;
    target.historyDataItemBodyFatTv = null;
    target.historyDataItemMuscleTv = null;
  }
}
