/*
 * Fills LoginFragment's six view fields (two EditText, two ImageView, two TextView) by looking
 * each id up under the view the fragment inflated. Taps on six views go to the fragment's
 * onClick(View): four of those fields, plus the forgot-password text and the login button. There
 * is only the two-argument constructor, so the caller must pass the root view. Each lookup throws
 * IllegalStateException on a missing id or a view of another class. unbind() nulls the fields,
 * then detaches the six listeners through the private view fields, and can run once.
 */
package com.norraFen.yjsh.activity.user.fragment;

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
 * Binds LoginFragment's inputs and controls from its inflated layout and sends their clicks to
 * onClick(View); unbind() undoes both.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), where it is checked and then cleared.
     */
    private LoginFragment target;

    /**
     * These six keep each view that got a listener so unbind() can clear it; two of them, the
     * forgot-password text and the login button, have no fragment field.
     */
    private View view2131362157;
    private View view2131362154;
    private View view2131362156;
    private View view2131362151;
    private View view2131362158;
    private View view2131362152;

    /**
     * BaseFragment reaches this through ButterKnife.bind(this, rootView) only on the first
     * onCreateView, so the bindings stay valid while the same rootView is handed back.
     */
    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.etLogin = Utils.findRequiredViewAsType(source, R.id.user_login_account_et, "field 'etLogin'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.user_login_pwd_et, "field 'etPwd'", EditText.class);
        // The message names both the field and the method, so a missing clear icon is reported as
        // breaking both.
        view = Utils.findRequiredView(source, R.id.user_login_clear_iv, "field 'ivClearLogin' and method 'onClick'");
        target.ivClearLogin = Utils.castView(view, R.id.user_login_clear_iv, "field 'ivClearLogin'", ImageView.class);
        view2131362154 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_login_showhide_pwd_iv, "field 'ivPwdShowOrHide' and method 'onClick'");
        target.ivPwdShowOrHide = Utils.castView(view, R.id.user_login_showhide_pwd_iv, "field 'ivPwdShowOrHide'", ImageView.class);
        view2131362156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_login_type_tv, "field 'tvLoginType' and method 'onClick'");
        target.tvLoginType = Utils.castView(view, R.id.user_login_type_tv, "field 'tvLoginType'", TextView.class);
        view2131362151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_login_area_code_tv, "field 'tvAreaCode' and method 'onClick'");
        target.tvAreaCode = Utils.castView(view, R.id.user_login_area_code_tv, "field 'tvAreaCode'", TextView.class);
        view2131362152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Found untyped because only its click is used; the fragment keeps no reference to it.
        view = Utils.findRequiredView(source, R.id.user_login_forget_tv, "method 'onClick'");
        view2131362157 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_login_btn, "method 'onClick'");
        view2131362158 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Unbinding works only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // BaseFragment calls unbind() in onDestroy and catches the IllegalStateException a second
        // call would throw.
        this.target = null;

        target.etLogin = null;
        target.etPwd = null;
        target.ivClearLogin = null;
        target.ivPwdShowOrHide = null;
        target.tvLoginType = null;
        target.tvAreaCode = null;

        // Removing the listeners drops the views' references to the target.
        view2131362157.setOnClickListener(null);
        view2131362157 = null;
        view2131362154.setOnClickListener(null);
        view2131362154 = null;
        view2131362156.setOnClickListener(null);
        view2131362156 = null;
        view2131362151.setOnClickListener(null);
        view2131362151 = null;
        view2131362158.setOnClickListener(null);
        view2131362158 = null;
        view2131362152.setOnClickListener(null);
        view2131362152 = null;
    }
}
