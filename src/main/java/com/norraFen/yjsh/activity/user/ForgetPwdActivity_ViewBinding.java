/*
 * Fills ForgetPwdActivity's nine view fields (four EditText, two ImageView, three TextView) by
 * looking each id up under a root view. It also routes taps on six views, five of those plus the
 * submit button, to the activity's click(View) with the tapped view as the argument. Each lookup
 * throws IllegalStateException, naming the field in its message, when the id is missing or the
 * view has another class, so the layout must be set before construction. The six private view
 * fields are kept only so unbind() can detach the listeners. unbind() clears the activity's fields
 * first, then the listeners, and can run once.
 */
package com.norraFen.yjsh.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Binds ForgetPwdActivity's inputs and controls and sends their clicks to click(View); unbind()
 * undoes both.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null here is how unbind() tells that it
     * already ran.
     */
    private ForgetPwdActivity target;

    /**
     * Each of these six holds one view that got a click listener, so unbind() can remove the
     * listener without a second lookup.
     */
    private View view2131362026;
    private View view2131362030;
    private View view2131362023;
    private View view2131362028;
    private View view2131362032;
    private View view2131362024;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source must contain every id below; a missing one throws here at construction, not at the
     * first use.
     */
    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.user_forget_account_et, "field 'etAccount'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.user_forget_code_et, "field 'etCode'", EditText.class);
        target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.user_forget_pwd1_et, "field 'etPwd1'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.user_forget_pwd2_et, "field 'etPwd2'", EditText.class);
        // findRequiredView and castView are split so the same view can both fill ivClear and be
        // kept for its listener; the description string only goes into the error message.
        view = Utils.findRequiredView(source, R.id.user_forget_clear_iv, "field 'ivClear' and method 'click'");
        target.ivClear = Utils.castView(view, R.id.user_forget_clear_iv, "field 'ivClear'", ImageView.class);
        view2131362026 = view;
        // DebouncingOnClickListener drops any further click that arrives before the main thread
        // runs its next posted task, so a quick double tap calls click once. The flag is shared by
        // all such listeners, so a tap on another bound view in that gap is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_forget_show_hide_iv, "field 'ivPwdShowOrHide' and method 'click'");
        target.ivPwdShowOrHide = Utils.castView(view, R.id.user_forget_show_hide_iv, "field 'ivPwdShowOrHide'", ImageView.class);
        view2131362030 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_forget_area_tv, "field 'tvAreaCode' and method 'click'");
        target.tvAreaCode = Utils.castView(view, R.id.user_forget_area_tv, "field 'tvAreaCode'", TextView.class);
        view2131362024 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_forget_code_tv, "field 'tvCode' and method 'click'");
        target.tvCode = Utils.castView(view, R.id.user_forget_code_tv, "field 'tvCode'", TextView.class);
        view2131362028 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_forget_type_tv, "field 'tvType' and method 'click'");
        target.tvType = Utils.castView(view, R.id.user_forget_type_tv, "field 'tvType'", TextView.class);
        view2131362023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The submit button gets a listener but no activity field, so unbind() only detaches it.
        view = Utils.findRequiredView(source, R.id.user_forget_btn, "method 'click'");
        view2131362032 = view;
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
        ForgetPwdActivity target = this.target;
        // Unbinding works only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a later unbind() throws even if this one stops
        // partway.
        this.target = null;

        // From here on these activity fields are null, so activity code that can run after
        // unbind() has to check them.
        target.etAccount = null;
        target.etCode = null;
        target.etPwd1 = null;
        target.etPwd2 = null;
        target.ivClear = null;
        target.ivPwdShowOrHide = null;
        target.tvAreaCode = null;
        target.tvCode = null;
        target.tvType = null;

        // Removing the listeners drops the views' references to the target.
        view2131362026.setOnClickListener(null);
        view2131362026 = null;
        view2131362030.setOnClickListener(null);
        view2131362030 = null;
        view2131362023.setOnClickListener(null);
        view2131362023 = null;
        view2131362028.setOnClickListener(null);
        view2131362028 = null;
        view2131362032.setOnClickListener(null);
        view2131362032 = null;
        view2131362024.setOnClickListener(null);
        view2131362024 = null;
    }
}
