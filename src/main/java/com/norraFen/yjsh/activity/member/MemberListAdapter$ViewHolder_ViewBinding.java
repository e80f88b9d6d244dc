/*
 * Binds the holder's dataTypeTv field to its view in the item layout. findRequiredViewAsType fails
 * at bind time if that id is missing or is not a TextView. unbind nulls the field so the holder no
 * longer references the view.
 */
package com.norraFen.yjsh.activity.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

/**
 * Finds and binds the following views:
 * <ul>
 * <li>{@link R.id.item_member_level_txtView item_member_level_txtView}</li>
 * </ul>
 */
public class MemberListAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MemberListAdapter.ViewHolder target;

    @UiThread
    public MemberListAdapter$ViewHolder_ViewBinding(MemberListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.dataTypeTv = Utils.findRequiredViewAsType(source, R.id.item_member_level_txtView, "field 'dataTypeTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MemberListAdapter.ViewHolder target = this.target;
        // unbind works only once, because the first call clears target and any later call finds it
        // null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dataTypeTv = null;
    }
}
