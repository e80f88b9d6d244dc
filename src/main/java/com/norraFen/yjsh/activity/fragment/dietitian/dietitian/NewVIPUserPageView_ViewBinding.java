/*
 * Binds NewVIPUserPageView's refresh layout, list view and no-data view by looking up their ids in
 * a source view. unbind sets those fields back to null and drops the target.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;

public class NewVIPUserPageView_ViewBinding implements Unbinder {
    private NewVIPUserPageView target;

    @UiThread
    public NewVIPUserPageView_ViewBinding(NewVIPUserPageView target) {
        // With no source given, the target view itself is searched.
        this(target, target);
    }

    @UiThread
    public NewVIPUserPageView_ViewBinding(NewVIPUserPageView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the expected
        // class, and the message names the field.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.new_vip_refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.newVipListView = Utils.findRequiredViewAsType(source, R.id.new_vip_listView, "field 'newVipListView'", ListView.class);
        target.noDataView = Utils.findRequiredView(source, R.id.no_data_txtView, "field 'noDataView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewVIPUserPageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are reset, so any later unbind hits the null
        // check and throws.
        this.target = null;

        target.pullToRefreshLayout = null;
        target.newVipListView = null;
        target.noDataView = null;
    }
}
