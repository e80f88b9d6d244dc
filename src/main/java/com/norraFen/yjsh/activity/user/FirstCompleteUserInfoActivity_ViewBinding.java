/*
 * Binds the profile form of FirstCompleteUserInfoActivity: five view fields are filled from the
 * root, and five views send their clicks to the activity's single click(View). Four of the views
 * are both a field and a click source, so each is looked up once, cast to its field's type and
 * then given a listener. The nickname box is a field only, and the finish button is a click source
 * only. The clickable views are held here so unbind() can remove their listeners after clearing
 * the activity's fields.
 */
package com.norraFen.yjsh.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraFen.yjsh.R;

import me.panpf.sketch.SketchImageView;

/**
 * Binds FirstCompleteUserInfoActivity's profile fields and sends the photo, sex, birthday,
 * height and finish clicks to click(View); unbind() undoes both.
 */
public class FirstCompleteUserInfoActivity_ViewBinding implements Unbinder {
    private FirstCompleteUserInfoActivity target;

    private View view2131362017;
    private View view2131362019;
    private View view2131362020;
    private View view2131362021;
    private View view2131362022;

    @UiThread
    public FirstCompleteUserInfoActivity_ViewBinding(final FirstCompleteUserInfoActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstCompleteUserInfoActivity_ViewBinding(final FirstCompleteUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener, and the description names both uses,
        // so a missing id reports which of them failed.
        view = Utils.findRequiredView(source, R.id.user_info_header_siv, "field 'userHeaderSiv' and method 'click'");
        // castView throws if the view found under this id is not a SketchImageView, so the field
        // is never assigned a view of the wrong type.
        target.userHeaderSiv = Utils.castView(view, R.id.user_info_header_siv, "field 'userHeaderSiv'", SketchImageView.class);
        view2131362017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_sex_tv, "field 'userSexTv' and method 'click'");
        target.userSexTv = Utils.castView(view, R.id.user_info_sex_tv, "field 'userSexTv'", TextView.class);
        view2131362019 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The nickname box gets no listener, so it has no entry among the held views and needs
        // only its field cleared.
        target.userNicknameEt = Utils.findRequiredViewAsType(source, R.id.user_info_nickname_et, "field 'userNicknameEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.user_info_birthday_tv, "field 'userBirthdayTv' and method 'click'");
        target.userBirthdayTv = Utils.castView(view, R.id.user_info_birthday_tv, "field 'userBirthdayTv'", TextView.class);
        view2131362020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_info_height_tv, "field 'userHeightTv' and method 'click'");
        target.userHeightTv = Utils.castView(view, R.id.user_info_height_tv, "field 'userHeightTv'", TextView.class);
        view2131362021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The finish button is wired for clicks but is kept in no activity field, so click(View)
        // must recognise it by the view it is passed.
        view = Utils.findRequiredView(source, R.id.finish_btn, "method 'click'");
        view2131362022 = view;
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
        FirstCompleteUserInfoActivity target = this.target;
        // Unbinding works only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind() fails at the guard.
        this.target = null;

        // All five activity fields are nulled, including the four that are also listener sources,
        // whose listeners are removed below.
        target.userHeaderSiv = null;
        target.userSexTv = null;
        target.userNicknameEt = null;
        target.userBirthdayTv = null;
        target.userHeightTv = null;

        // Removing the listeners drops the views' references to the target.
        view2131362017.setOnClickListener(null);
        view2131362017 = null;
        view2131362019.setOnClickListener(null);
        view2131362019 = null;
        view2131362020.setOnClickListener(null);
        view2131362020 = null;
        view2131362021.setOnClickListener(null);
        view2131362021 = null;
        view2131362022.setOnClickListener(null);
        view2131362022 = null;
    }
}
