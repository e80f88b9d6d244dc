package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds the two date texts of EditServiceTimeActivity and the two date rows that open a picker.
 * unbind() undoes every assignment made here.
 */
public class EditServiceTimeActivity_ViewBinding implements Unbinder {
  private EditServiceTimeActivity target;

  private View serviceEndDateItemView;

  private View serviceStartDateItemView;

  @UiThread
  public EditServiceTimeActivity_ViewBinding(EditServiceTimeActivity target) {
    // The lookup root is the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditServiceTimeActivity_ViewBinding(final EditServiceTimeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or another view type throws at once, naming the field.
    target.serviceStartDateTv = Utils.findRequiredViewAsType(source, R.id.service_start_date_tv, "field 'serviceStartDateTv'", TextView.class);
    target.serviceEndDateTv = Utils.findRequiredViewAsType(source, R.id.service_end_date_tv, "field 'serviceEndDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_end_date_item, "method 'click'");
    // The rows are kept so unbind() can detach listeners that still reference target.
    serviceEndDateItemView = view;
    // Debouncing drops rapid repeat taps. Both rows call the same click(View), which tells them
    // apart by the tapped view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_start_date_item, "method 'click'");
    serviceStartDateItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditServiceTimeActivity target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceStartDateTv = null;
    target.serviceEndDateTv = null;

    serviceEndDateItemView.setOnClickListener(null);
    serviceEndDateItemView = null;
    serviceStartDateItemView.setOnClickListener(null);
    serviceStartDateItemView = null;
  }
}
