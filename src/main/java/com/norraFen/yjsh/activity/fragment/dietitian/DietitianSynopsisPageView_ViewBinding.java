/*
 * Binds the synopsis page's two fields to their views by id under a given root, throwing when
 * either is missing or of the wrong type. unbind nulls them and throws if called a second time.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

public class DietitianSynopsisPageView_ViewBinding implements Unbinder {
  private DietitianSynopsisPageView target;

  @UiThread
  public DietitianSynopsisPageView_ViewBinding(DietitianSynopsisPageView target) {
    // Uses the page itself as the search root, for callers that bind without a separate inflated
    // view.
    this(target, target);
  }

  @UiThread
  public DietitianSynopsisPageView_ViewBinding(DietitianSynopsisPageView target, View source) {
    this.target = target;

    target.dietitianSynopsisTv = Utils.findRequiredViewAsType(source, R.id.dietitian_synopsis_tv, "field 'dietitianSynopsisTv'", TextView.class);
    target.dietitianSynopsisCertSiv = Utils.findRequiredViewAsType(source, R.id.dietitian_cert_siv, "field 'dietitianSynopsisCertSiv'", SketchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DietitianSynopsisPageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.dietitianSynopsisTv = null;
    target.dietitianSynopsisCertSiv = null;
  }
}
