/*
 * Fills the avatar and name fields of PopupMemberListAdapter.ViewHolder from the item view. It
 * throws at bind time if either id is absent or belongs to a view of the wrong type. unbind clears
 * both fields and drops the target, so the holder stops referencing the views. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.norraFen.yjsh.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

/**
 * Finds and binds the following views:
 * <ul>
 * <li>{@link R.id.item_popup_member_icon_imgView item_popup_member_icon_imgView}</li>
 * <li>{@link R.id.item_popup_member_name_txtView item_popup_member_name_txtView}</li>
 * </ul>
 */
public class PopupMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PopupMemberListAdapter.ViewHolder target;

    @UiThread
    public PopupMemberListAdapter$ViewHolder_ViewBinding(PopupMemberListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field description is only used in the error message when the lookup fails.
        target.iconImgView = Utils.findRequiredViewAsType(source, R.id.item_popup_member_icon_imgView, "field 'iconImgView'", SketchImageView.class);
        target.nameTxtView = Utils.findRequiredViewAsType(source, R.id.item_popup_member_name_txtView, "field 'nameTxtView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PopupMemberListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImgView = null;
        target.nameTxtView = null;
    }
}
