/*
 * Fills the ended-service page view's refresh layout, list and empty-view fields by id from a
 * source view, and clears them again on unbind. The one-argument constructor searches the page
 * view itself.
 */
package com.norraFen.yjsh.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;

public class VIPUserEndServiceListPageView_ViewBinding implements Unbinder {
  private VIPUserEndServiceListPageView target;

  @UiThread
  public VIPUserEndServiceListPageView_ViewBinding(VIPUserEndServiceListPageView target) {
    // The page view serves as its own source, so the ids are looked up among its descendants.
    this(target, target);
  }

  @UiThread
  public VIPUserEndServiceListPageView_ViewBinding(VIPUserEndServiceListPageView target,
      View source) {
    this.target = target;

    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_user_end_service_refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
    target.vipUserListView = Utils.findRequiredViewAsType(source, R.id.vip_user_end_service__listView, "field 'vipUserListView'", ListView.class);
    // Bound as a plain View, so any view type under this id fits.
    target.noDataView = Utils.findRequiredView(source, R.id.no_data_txtView, "field 'noDataView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPUserEndServiceListPageView target = this.target;
    // Unbinding twice throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullToRefreshLayout = null;
    target.vipUserListView = null;
    target.noDataView = null;
  }
}
