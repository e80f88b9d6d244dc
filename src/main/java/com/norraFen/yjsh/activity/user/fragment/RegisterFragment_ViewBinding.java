/*
 * Looks up the register screen's inputs, icons and labels by id inside a source view and stores
 * them in the fragment's fields. It also routes taps on the login button id to the fragment's
 * registerClick. The constructor does all the binding at once. unbind undoes it by clearing those
 * fields and the button's listener, and it may run only once for each binding.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept so that unbind can later detach the click listener from this same button.
   */
  private View view2131296639;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has another type. A layout change therefore fails here, not later as a null.
    target.etRegister = Utils.findRequiredViewAsType(source, R.id.etLogin, "field 'etRegister'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etAuthCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.ivPwdShowOrHide = Utils.findRequiredViewAsType(source, R.id.login_register_pwd_show_or_hide, "field 'ivPwdShowOrHide'", ImageView.class);
    target.ivClearRegister = Utils.findRequiredViewAsType(source, R.id.login_register_clear, "field 'ivClearRegister'", ImageView.class);
    target.tvRegisterType = Utils.findRequiredViewAsType(source, R.id.fragment_user_register_login_type_tv, "field 'tvRegisterType'", TextView.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.fragment_user_register_country_tv, "field 'tvAreaCode'", TextView.class);
    target.tvAuthCode = Utils.findRequiredViewAsType(source, R.id.fragment_user_register_auth_code_tv, "field 'tvAuthCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'registerClick'");
    view2131296639 = view;
    // The debouncing listener drops rapid repeat taps, so registerClick() is not fired twice by one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegister = null;
    target.etAuthCode = null;
    target.etPwd = null;
    target.ivPwdShowOrHide = null;
    target.ivClearRegister = null;
    target.tvRegisterType = null;
    target.tvAreaCode = null;
    target.tvAuthCode = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer keeps the fragment reachable.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
  }
}
