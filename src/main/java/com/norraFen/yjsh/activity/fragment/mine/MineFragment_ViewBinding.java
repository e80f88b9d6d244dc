/*
 * Binds MineFragment's view fields to the views found under a root view, and gives six clickable
 * views debounced listeners that all forward to the fragment's single onClick. The constructor
 * fills every field and keeps each clickable view in a private field. unbind later uses those
 * fields to detach the listeners, and it nulls both the fragment's fields and the held views. The
 * constructor must run once per view hierarchy, and unbind may run only once after it.
 */
package com.norraFen.yjsh.activity.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;

import me.panpf.sketch.SketchImageView;

public class MineFragment_ViewBinding implements Unbinder {

  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * This and the five view fields below keep each clickable view so unbind can remove its
   * listener; the field name does not matter, only the view it holds.
   */
  private View view2131296712;

  private View view2131296699;

  private View view2131296700;

  private View view2131296713;

  private View view2131296697;

  /**
   * Holds the share item, which has no field on the fragment, so this is the only reference the
   * binding keeps to it.
   */
  private View view2131296711;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception message when the id is absent from the
    // source view or the view has a different type, so a layout change fails loudly here.
    target.myPostNumberTv = Utils.findRequiredViewAsType(source, R.id.mine_post_number_tv, "field 'myPostNumberTv'", TextView.class);
    target.myAttentionNumberTv = Utils.findRequiredViewAsType(source, R.id.mine_attention_number_tv, "field 'myAttentionNumberTv'", TextView.class);
    target.myFansNumberTv = Utils.findRequiredViewAsType(source, R.id.mine_fans_number_tv, "field 'myFansNumberTv'", TextView.class);
    target.myCollectNumberTv = Utils.findRequiredViewAsType(source, R.id.mine_collect_number_tv, "field 'myCollectNumberTv'", TextView.class);
    target.mineLevelTv = Utils.findRequiredViewAsType(source, R.id.mine_level_txtView, "field 'mineLevelTv'", TextView.class);
    target.mineGrowProgress = Utils.findRequiredViewAsType(source, R.id.mine_grow_progressbar, "field 'mineGrowProgress'", YCProgressBarView.class);
    // The lookup and the cast are split because the same view both fills a fragment field and
    // receives a listener; the local view variable is reused for each such item.
    view = Utils.findRequiredView(source, R.id.mine_sign_in_btn, "field 'mineSignInBtn' and method 'onClick'");
    target.mineSignInBtn = Utils.castView(view, R.id.mine_sign_in_btn, "field 'mineSignInBtn'", Button.class);
    view2131296712 = view;
    // The debouncing base class ignores a click that follows another too quickly, so a fast double
    // tap calls the fragment's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so the fragment must tell the buttons apart by the
        // id of p0.
        target.onClick(p0);
      }
    });
    target.mineUserNickNameTv = Utils.findRequiredViewAsType(source, R.id.mine_user_name_txtView, "field 'mineUserNickNameTv'", TextView.class);
    target.mineUserHeaderSiv = Utils.findRequiredViewAsType(source, R.id.mine_user_icon_imgView, "field 'mineUserHeaderSiv'", SketchImageView.class);
    // Bound as a plain View with no cast, so any widget type in the layout is accepted.
    target.mineDietitianWorkLayout = Utils.findRequiredView(source, R.id.mine_dietitian_work_layout, "field 'mineDietitianWorkLayout'");
    view = Utils.findRequiredView(source, R.id.mine_dietitian_goto_work_btn, "field 'mineDietitianGotWorkBtn' and method 'onClick'");
    target.mineDietitianGotWorkBtn = Utils.castView(view, R.id.mine_dietitian_goto_work_btn, "field 'mineDietitianGotWorkBtn'", Button.class);
    view2131296699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_dietitian_off_work_btn, "field 'mineDietitianOffWorkBtn' and method 'onClick'");
    target.mineDietitianOffWorkBtn = Utils.castView(view, R.id.mine_dietitian_off_work_btn, "field 'mineDietitianOffWorkBtn'", Button.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // updateView and checkView are plain View fields yet clickable, so any view type can serve as
    // these items.
    view = Utils.findRequiredView(source, R.id.mine_update_view, "field 'updateView' and method 'onClick'");
    target.updateView = view;
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mineParentLayout = Utils.findRequiredView(source, R.id.mineParentLayout, "field 'mineParentLayout'");
    view = Utils.findRequiredView(source, R.id.mine_check_item, "field 'checkView' and method 'onClick'");
    target.checkView = view;
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; the fragment gets no field for this item.
    view = Utils.findRequiredView(source, R.id.mine_share_item, "method 'onClick'");
    view2131296711 = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected once the fragment's view is destroyed,
    // even if the fragment itself lives on.
    target.myPostNumberTv = null;
    target.myAttentionNumberTv = null;
    target.myFansNumberTv = null;
    target.myCollectNumberTv = null;
    target.mineLevelTv = null;
    target.mineGrowProgress = null;
    target.mineSignInBtn = null;
    target.mineUserNickNameTv = null;
    target.mineUserHeaderSiv = null;
    target.mineDietitianWorkLayout = null;
    target.mineDietitianGotWorkBtn = null;
    target.mineDietitianOffWorkBtn = null;
    target.updateView = null;
    target.mineParentLayout = null;
    target.checkView = null;

    // Each anonymous listener captures the fragment, so detaching them stops clicks from reaching
    // it after unbind and releases that reference.
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
