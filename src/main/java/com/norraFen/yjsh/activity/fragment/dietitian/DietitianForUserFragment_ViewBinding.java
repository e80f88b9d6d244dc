/*
 * Connects the fragment's annotated fields to views found by id under the given root and routes
 * clicks on the search button to the fragment's click method. Each lookup throws when the view is
 * missing or of the wrong type, naming the field. unbind nulls every field and detaches the click
 * listener, and a second unbind throws.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lzy.widget.HeaderViewPager;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

public class DietitianForUserFragment_ViewBinding implements Unbinder {
  private DietitianForUserFragment target;

  /**
   * Keeps the button that received the click listener so unbind can detach it later.
   */
  private View view2131296850;

  @UiThread
  public DietitianForUserFragment_ViewBinding(final DietitianForUserFragment target, View source) {
    this.target = target;

    View view;
    target.myDietitianNoView = Utils.findRequiredView(source, R.id.dietitian_no_view, "field 'myDietitianNoView'");
    target.myDietitianHasView = Utils.findRequiredView(source, R.id.dietitian_has_view, "field 'myDietitianHasView'");
    // One lookup serves both the field and the click binding, so the label names both for the
    // error message.
    view = Utils.findRequiredView(source, R.id.search_dietitian_btn, "field 'myDietitianStateBtn' and method 'click'");
    target.myDietitianStateBtn = Utils.castView(view, R.id.search_dietitian_btn, "field 'myDietitianStateBtn'", QMUIRoundButton.class);
    view2131296850 = view;
    // The debouncing listener drops clicks that follow too closely, so a double tap does not open
    // the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.myDietitianInfoHeaderSiv = Utils.findRequiredViewAsType(source, R.id.dietitian_my_dietitian_header_siv, "field 'myDietitianInfoHeaderSiv'", SketchImageView.class);
    target.myDietitianNickNameTv = Utils.findRequiredViewAsType(source, R.id.dietitian_name_txtView, "field 'myDietitianNickNameTv'", TextView.class);
    target.myDietitianJobTitleTv = Utils.findRequiredViewAsType(source, R.id.dietitian_jot_title_tv, "field 'myDietitianJobTitleTv'", TextView.class);
    target.myDietitianIsAuthView = Utils.findRequiredView(source, R.id.dietitian_v_imgView, "field 'myDietitianIsAuthView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.dietitian_for_user_scrollView, "field 'scrollView'", HeaderViewPager.class);
    target.floatTitleView = Utils.findRequiredView(source, R.id.dietitian_for_user_float_title, "field 'floatTitleView'");
    target.floatTitleTv = Utils.findRequiredViewAsType(source, R.id.dietitian_for_user_float_title_tv, "field 'floatTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietitianForUserFragment target = this.target;
    // Clearing target first makes this one-shot; any later call reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myDietitianNoView = null;
    target.myDietitianHasView = null;
    target.myDietitianStateBtn = null;
    target.myDietitianInfoHeaderSiv = null;
    target.myDietitianNickNameTv = null;
    target.myDietitianJobTitleTv = null;
    target.myDietitianIsAuthView = null;
    target.scrollView = null;
    target.floatTitleView = null;
    target.floatTitleTv = null;

    // Detaching the listener drops the anonymous class's hold on the fragment that the constructor
    // captured.
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
  }
}
