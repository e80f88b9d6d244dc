/*
 * Connects SearchDietitianActivity's four @BindView fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.norraFen.yjsh.R;

public class SearchDietitianActivity_ViewBinding implements Unbinder {
    private SearchDietitianActivity target;

    @UiThread
    public SearchDietitianActivity_ViewBinding(SearchDietitianActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDietitianActivity_ViewBinding(SearchDietitianActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws with the field name if the id is missing or the view
        // has another type, so the layout must contain all four ids.
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_dietitian_refresh_view, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.search_dietitian_listView, "field 'listView'", ListView.class);
        target.searchDietitianEt = Utils.findRequiredViewAsType(source, R.id.search_dietitian_et, "field 'searchDietitianEt'", EditText.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_txtView, "field 'noDataView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDietitianActivity target = this.target;
        // unbind works only once. It drops the target first, so a second call throws instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshLayout = null;
        target.listView = null;
        target.searchDietitianEt = null;
        target.noDataView = null;
    }
}
