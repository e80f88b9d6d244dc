/*
 * Binds MineVipListPageView's noDataView by looking up its id in a given source view; unbind
 * clears the field and drops the target.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

public class MineVipListPageView_ViewBinding implements Unbinder {
    private MineVipListPageView target;

    @UiThread
    public MineVipListPageView_ViewBinding(MineVipListPageView target) {
        // With no source given, the target view itself is searched.
        this(target, target);
    }

    @UiThread
    public MineVipListPageView_ViewBinding(MineVipListPageView target, View source) {
        this.target = target;

        target.noDataView = Utils.findRequiredView(source, R.id.no_data_txtView, "field 'noDataView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineVipListPageView target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataView = null;
    }
}
