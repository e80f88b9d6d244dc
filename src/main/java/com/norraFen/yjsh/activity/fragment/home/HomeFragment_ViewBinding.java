/*
 * Wires one HomeFragment to the views of a given layout and later releases them. The constructor
 * looks up each view by id under the source view and stores it in a field of the fragment; unbind
 * then sets every one of those fields back to null. The binding keeps the fragment in its own
 * field, and clearing that field marks the binding as spent, so unbind can succeed only once per
 * instance.
 */
package com.norraFen.yjsh.activity.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.view.extras.gradationscroll.GradationScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null here means the bindings were already
   * cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id and fails at once if it is absent or of
    // the wrong type; the quoted field name is what the error message reports.
    target.homeLastWeightTv = Utils.findRequiredViewAsType(source, R.id.home_weight_txtView, "field 'homeLastWeightTv'", TextView.class);
    target.homeLastBodyFatTv = Utils.findRequiredViewAsType(source, R.id.home_body_fat_tv, "field 'homeLastBodyFatTv'", TextView.class);
    target.homeLastMuscleTv = Utils.findRequiredViewAsType(source, R.id.home_muscle_tv, "field 'homeLastMuscleTv'", TextView.class);
    target.homeLastBodyScoreTv = Utils.findRequiredViewAsType(source, R.id.home_body_score_tv, "field 'homeLastBodyScoreTv'", TextView.class);
    target.homeBodyResultTv = Utils.findRequiredViewAsType(source, R.id.home_body_result_tv, "field 'homeBodyResultTv'", TextView.class);
    target.homeCurrentUserHeaderSiv = Utils.findRequiredViewAsType(source, R.id.home_current_user_header, "field 'homeCurrentUserHeaderSiv'", SketchImageView.class);
    target.homeCurrentUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.home_current_user_nickname_tv, "field 'homeCurrentUserNickNameTv'", TextView.class);
    target.homeWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.home_weight_unit_txtView, "field 'homeWeightUnitTv'", TextView.class);
    // Looked up without a type, so the fragment gets this layout as a plain View.
    target.homeLastBeforeLastWeightDataView = Utils.findRequiredView(source, R.id.home_before_last_data_layout, "field 'homeLastBeforeLastWeightDataView'");
    target.homeBeforeLastWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.bofore_last_weigh_unit_tv, "field 'homeBeforeLastWeightUnitTv'", TextView.class);
    target.homeWeightDiffTv = Utils.findRequiredViewAsType(source, R.id.bofore_last_weigh_tv, "field 'homeWeightDiffTv'", TextView.class);
    // Also kept as a plain View.
    target.homeChangeView = Utils.findRequiredView(source, R.id.home_weight_change_flag_layout, "field 'homeChangeView'");
    target.homeChangeFlagTv = Utils.findRequiredViewAsType(source, R.id.home_weight_change_flag_tv, "field 'homeChangeFlagTv'", TextView.class);
    target.homeTrendGroup = Utils.findRequiredViewAsType(source, R.id.home_trend_group, "field 'homeTrendGroup'", RadioGroup.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_scrollView, "field 'scrollView'", GradationScrollView.class);
    target.homeFloatTitle = Utils.findRequiredView(source, R.id.home_float_title, "field 'homeFloatTitle'");
    target.homeNameFloatTitle = Utils.findRequiredViewAsType(source, R.id.home_current_user_name_float_title, "field 'homeNameFloatTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind on the same instance ends here with an exception instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer points at the fragment whatever happens
    // next.
    this.target = null;

    // Nulling each field leaves the fragment with no reference to views from this layout.
    target.homeLastWeightTv = null;
    target.homeLastBodyFatTv = null;
    target.homeLastMuscleTv = null;
    target.homeLastBodyScoreTv = null;
    target.homeBodyResultTv = null;
    target.homeCurrentUserHeaderSiv = null;
    target.homeCurrentUserNickNameTv = null;
    target.homeWeightUnitTv = null;
    target.homeLastBeforeLastWeightDataView = null;
    target.homeBeforeLastWeightUnitTv = null;
    target.homeWeightDiffTv = null;
    target.homeChangeView = null;
    target.homeChangeFlagTv = null;
    target.homeTrendGroup = null;
    target.scrollView = null;
    target.homeFloatTitle = null;
    target.homeNameFloatTitle = null;
  }
}
