/*
 * Looks up the history screen's calendar container, calendar, date label, refresh layout and list
 * by resource id and stores them in the activity's fields. It also routes taps on the left and
 * right month controls to the activity's click method. The one-argument constructor searches from
 * the window's decor view, so the activity's content must already be set when it runs. unbind
 * clears the fields and both listeners, and it may run only once per binding.
 */
package com.norraFen.yjsh.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HistoryDataActivity_ViewBinding implements Unbinder {
  private HistoryDataActivity target;

  /**
   * Kept so unbind can detach the listener from the left-month view; view7f0800a4 does the same
   * for the right-month view.
   */
  private View view7f08014a;

  private View view7f0800a4;

  @UiThread
  public HistoryDataActivity_ViewBinding(HistoryDataActivity target) {
    // Passing the decor view as source lets every later lookup search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDataActivity_ViewBinding(final HistoryDataActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or, for the typed calls, if
    // the view has another class; the quoted text names the field or method in that error.
    target.calendarViewLayout = Utils.findRequiredView(source, R.id.calendar_layout, "field 'calendarViewLayout'");
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.history_data_calendarView, "field 'mCalendarView'", CalendarView.class);
    target.healthDataDateTv = Utils.findRequiredViewAsType(source, R.id.history_data_select_date_tv, "field 'healthDataDateTv'", TextView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_data_refreshLayout, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.historyDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_data_recyclerView, "field 'historyDataRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.history_data_left_month, "method 'click'");
    view7f08014a = view;
    // Both month controls share one click method, so the activity must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_data_right_month, "method 'click'");
    view7f0800a4 = view;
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
    HistoryDataActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarViewLayout = null;
    target.mCalendarView = null;
    target.healthDataDateTv = null;
    target.pullToRefreshLayout = null;
    target.historyDataRecyclerView = null;

    // The anonymous listeners capture target, so removing them drops the views' reference to the
    // activity.
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
  }
}
