/*
 * Connects DietitianFragment to its layout: it fills the four header fields, sends clicks on the
 * all-members button to the fragment's click method, and clears all of these again in unbind.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

public class DietitianFragment_ViewBinding implements Unbinder {
  private DietitianFragment target;

  private View dietitianAllUserBtnView;

  @UiThread
  public DietitianFragment_ViewBinding(DietitianFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error.
    target.dietitianHeaderSiv = Utils.findRequiredViewAsType(source, R.id.dietitian_photo_siv, "field 'dietitianHeaderSiv'", SketchImageView.class);
    target.dietitianNameTv = Utils.findRequiredViewAsType(source, R.id.dietitian_name_txtView, "field 'dietitianNameTv'", TextView.class);
    target.dietitianIsAuthView = Utils.findRequiredView(source, R.id.dietitian_v_imgView, "field 'dietitianIsAuthView'");
    target.dietitianJobTitleTv = Utils.findRequiredViewAsType(source, R.id.dietitian_job_title_tv, "field 'dietitianJobTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dietitian_all_user_btn, "method 'click'");
    dietitianAllUserBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls click once.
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
    DietitianFragment target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dietitianHeaderSiv = null;
    target.dietitianNameTv = null;
    target.dietitianIsAuthView = null;
    target.dietitianJobTitleTv = null;

    // Removing the listener drops the button's link to this binding and, through it, to the
    // fragment.
    dietitianAllUserBtnView.setOnClickListener(null);
    dietitianAllUserBtnView = null;
  }
}
