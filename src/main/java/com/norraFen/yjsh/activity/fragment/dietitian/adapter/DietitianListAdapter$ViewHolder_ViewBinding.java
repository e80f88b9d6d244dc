/*
 * Butter Knife view binding for DietitianListAdapter.ViewHolder. The constructor looks up four
 * views under the item view by id and stores each one, cast to its field's type, into the holder.
 * unbind clears them again. A view that is missing or of another type makes the lookup fail, with
 * the quoted field name in the message.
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

public class DietitianListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DietitianListAdapter.ViewHolder target;

  @UiThread
  public DietitianListAdapter$ViewHolder_ViewBinding(DietitianListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dietitianHeaderSiv = Utils.findRequiredViewAsType(source, R.id.dietitian_item_header_siv, "field 'dietitianHeaderSiv'", SketchImageView.class);
    target.dietitianNameTv = Utils.findRequiredViewAsType(source, R.id.dietitian_item_name_tv, "field 'dietitianNameTv'", TextView.class);
    target.dietitianNumberTv = Utils.findRequiredViewAsType(source, R.id.dietitian_item_number_tv, "field 'dietitianNumberTv'", TextView.class);
    target.dietitianAssociationBtn = Utils.findRequiredViewAsType(source, R.id.dietitian_item_association_btn, "field 'dietitianAssociationBtn'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietitianListAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a second call to unbind throws here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dietitianHeaderSiv = null;
    target.dietitianNameTv = null;
    target.dietitianNumberTv = null;
    target.dietitianAssociationBtn = null;
  }
}
