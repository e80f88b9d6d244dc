/*
 * Wires SettingActivity's views from the given root. One text field is assigned, and three rows
 * get debounced listeners that all forward to the same click(View), which must tell the rows apart
 * by the view it is passed. Each row is also kept in a field of this binding so unbind() can later
 * clear its listener. unbind() may run only once, and it clears the activity's field as well.
 */
package com.norraFen.yjsh.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds SettingActivity's unit text and sends the three rows' clicks to click(View); unbind()
 * undoes both.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These hold the three rows in the order they are bound: change password, logout and weight
     * unit.
     */
    private View view2131362009;
    private View view2131362010;
    private View view2131362007;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.settingWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.setting_weight_unit_tv, "field 'settingWeightUnitTv'", TextView.class);
        // The description string appears in the exception thrown when the id is missing from the
        // layout, which stops binding at once.
        view = Utils.findRequiredView(source, R.id.setting_change_pwd_view, "method 'click'");
        view2131362009 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_item_logout_layout, "method 'click'");
        view2131362010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_weight_unit_item, "method 'click'");
        view2131362007 = view;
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
        SettingActivity target = this.target;
        // Unbinding works only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a later unbind() hits the guard, even though the rest of this
        // body still uses the local copy.
        this.target = null;

        target.settingWeightUnitTv = null;

        // Removing the listeners drops the views' references to the target.
        view2131362009.setOnClickListener(null);
        view2131362009 = null;
        view2131362010.setOnClickListener(null);
        view2131362010 = null;
        view2131362007.setOnClickListener(null);
        view2131362007 = null;
    }
}
