/*
 * Fills the VIP user info activity's header image, four text fields and end-service button field
 * by id, and clears them on unbind. With one argument, the activity window's decor view is the
 * root searched.
 */
package com.norraFen.yjsh.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

public class VIPUserInfoActivity_ViewBinding implements Unbinder {
  private VIPUserInfoActivity target;

  @UiThread
  public VIPUserInfoActivity_ViewBinding(VIPUserInfoActivity target) {
    // The decor view holds the content layout, so this must run after the layout is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPUserInfoActivity_ViewBinding(VIPUserInfoActivity target, View source) {
    this.target = target;

    // The class is checked as well, so the header view in the layout must be a SketchImageView.
    target.vipUserHeaderSiv = Utils.findRequiredViewAsType(source, R.id.vip_user_header_siv, "field 'vipUserHeaderSiv'", SketchImageView.class);
    target.vipUserNameTv = Utils.findRequiredViewAsType(source, R.id.vip_user_name_tv, "field 'vipUserNameTv'", TextView.class);
    target.vipUserSexTv = Utils.findRequiredViewAsType(source, R.id.vip_user_sex_tv, "field 'vipUserSexTv'", TextView.class);
    target.vipUserBirthdayTv = Utils.findRequiredViewAsType(source, R.id.vip_user_birthday_tv, "field 'vipUserBirthdayTv'", TextView.class);
    target.vipUserHeightTv = Utils.findRequiredViewAsType(source, R.id.vip_user_height_tv, "field 'vipUserHeightTv'", TextView.class);
    // Taken as a plain View, so the layout may use any widget type for the end-service button.
    target.vipUserUnBindLayout = Utils.findRequiredView(source, R.id.vip_discharge_service_btn, "field 'vipUserUnBindLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPUserInfoActivity target = this.target;
    // Unbinding a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any later use of them meets
    // null.
    target.vipUserHeaderSiv = null;
    target.vipUserNameTv = null;
    target.vipUserSexTv = null;
    target.vipUserBirthdayTv = null;
    target.vipUserHeightTv = null;
    target.vipUserUnBindLayout = null;
  }
}
