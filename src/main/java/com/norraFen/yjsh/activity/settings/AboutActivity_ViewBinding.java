/*
 * Puts AboutActivity's version TextView into its field from a view tree. unbind() clears that
 * field and the held activity, so a repeat call throws.
 */
package com.norraFen.yjsh.activity.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds AboutActivity's version text and clears it again in unbind().
 */
public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Uses the window's decor view, so it only finds the view after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // A missing id, or a view that is not a TextView, throws right away.
        target.aboutAppVersionTv = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'aboutAppVersionTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.aboutAppVersionTv = null;
    }
}
