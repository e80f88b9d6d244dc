/*
 * Butter Knife view binding for NewVipUserListAdapter.ViewHolder. The constructor finds the icon,
 * nickname and agree views under the item view by id and assigns each one, cast to its field's
 * type, into the holder. unbind sets them back to null. A missing or mistyped view makes the
 * lookup fail, with the quoted field name in the message.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.RoundTextView;

import me.panpf.sketch.SketchImageView;

public class NewVipUserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewVipUserListAdapter.ViewHolder target;

  @UiThread
  public NewVipUserListAdapter$ViewHolder_ViewBinding(NewVipUserListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.newVipUserHeaderSiv = Utils.findRequiredViewAsType(source, R.id.item_new_vip_icon_imgView, "field 'newVipUserHeaderSiv'", SketchImageView.class);
    target.newVipUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.item_new_vip_name_txtView, "field 'newVipUserNickNameTv'", TextView.class);
    target.newVipUserAgree = Utils.findRequiredViewAsType(source, R.id.item_new_vip_agree_btn, "field 'newVipUserAgree'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVipUserListAdapter.ViewHolder target = this.target;
    // Because target is cleared first, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newVipUserHeaderSiv = null;
    target.newVipUserNickNameTv = null;
    target.newVipUserAgree = null;
  }
}
