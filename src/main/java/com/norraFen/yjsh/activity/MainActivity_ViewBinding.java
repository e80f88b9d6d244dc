/*
 * Looks up MainActivity's radio button in a view tree and stores it in the activity's field.
 * unbind() drops that field and this object's link to the activity, so a second unbind() throws.
 */
package com.norraFen.yjsh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds MainActivity's role tab button (tab 2) and clears it again in unbind().
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window, so the layout must already be set when this runs, as
        // BaseActivity does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.roleTypeButton = Utils.findRequiredViewAsType(source, R.id.page2, "field 'roleTypeButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roleTypeButton = null;
    }
}
