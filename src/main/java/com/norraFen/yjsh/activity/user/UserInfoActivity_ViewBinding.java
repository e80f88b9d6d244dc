/*
 * Fills UserInfoActivity's six profile fields from the window's view tree: a SketchImageView for
 * the header, four TextViews and a CheckBox. Taps on five row layouts go to the activity's
 * click(View), with the tapped row as the argument. The rows get no activity field; the five
 * private view fields keep them only so unbind() can remove their listeners. Every lookup throws
 * IllegalStateException when an id is missing or has another class, so the layout must be set
 * first. unbind() nulls the six fields, then detaches the five listeners, and can run once.
 */
package com.norraFen.yjsh.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

/**
 * Binds UserInfoActivity's profile views and sends the five rows' clicks to click(View); unbind()
 * undoes both.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which reads null as already unbound.
     */
    private UserInfoActivity target;

    /**
     * These five hold the row layouts that got listeners; none of them is a field of the activity.
     */
    private View view2131362037;
    private View view2131362033;
    private View view2131362038;
    private View view2131362036;
    private View view2131362034;

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the class, so a header id on a view that is not a
        // SketchImageView fails here rather than at a later cast.
        target.userHeaderSiv = Utils.findRequiredViewAsType(source, R.id.user_info_header_siv, "field 'userHeaderSiv'", SketchImageView.class);
        target.userNicknameTv = Utils.findRequiredViewAsType(source, R.id.user_info_nickname_tv, "field 'userNicknameTv'", TextView.class);
        target.userBirthdayTv = Utils.findRequiredViewAsType(source, R.id.user_info_birthday_tv, "field 'userBirthdayTv'", TextView.class);
        target.userHeightTv = Utils.findRequiredViewAsType(source, R.id.user_info_height_tv, "field 'userHeightTv'", TextView.class);
        target.userSexTv = Utils.findRequiredViewAsType(source, R.id.user_info_sex_tv, "field 'userSexTv'", TextView.class);
        // The check box is bound as a field only; no click listener is set on it here.
        target.userIsSporterCk = Utils.findRequiredViewAsType(source, R.id.user_info_is_sporter_ck, "field 'userIsSporterCk'", CheckBox.class);
        // Each row is found untyped, since only its click is used; the texts inside the rows are
        // bound separately above.
        view = Utils.findRequiredView(source, R.id.user_info_birthday_layout, "method 'click'");
        view2131362037 = view;
        // Clicks are debounced through a flag shared by all DebouncingOnClickListeners, so after a
        // tap on one row, a tap on another row before the main thread's next posted task is
        // dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_header_layout, "method 'click'");
        view2131362033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_height_layout, "method 'click'");
        view2131362038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_sex_layout, "method 'click'");
        view2131362036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_nickname_layout, "method 'click'");
        view2131362034 = view;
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
        UserInfoActivity target = this.target;
        // Unbinding works only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a second call throws at the check above.
        this.target = null;

        target.userHeaderSiv = null;
        target.userNicknameTv = null;
        target.userBirthdayTv = null;
        target.userHeightTv = null;
        target.userSexTv = null;
        target.userIsSporterCk = null;

        // Removing the listeners drops the views' references to the target.
        view2131362037.setOnClickListener(null);
        view2131362037 = null;
        view2131362033.setOnClickListener(null);
        view2131362033 = null;
        view2131362038.setOnClickListener(null);
        view2131362038 = null;
        view2131362036.setOnClickListener(null);
        view2131362036 = null;
        view2131362034.setOnClickListener(null);
        view2131362034 = null;
    }
}
