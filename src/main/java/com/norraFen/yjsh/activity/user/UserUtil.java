/*
 * Static helpers around the stored login user: reading its uid and sex with fallbacks, and showing
 * a round avatar that falls back to the default icon.
 */
package com.norraFen.yjsh.activity.user;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class UserUtil {

    /**
     * Returns an empty string when no user is stored or its uid is empty, so callers never get
     * null from here.
     */
    public static String getUid(){
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        if (userEntity==null||TextUtils.isEmpty(userEntity.getUid()))
            return "";
        return userEntity.getUid();
    }

    /**
     * Falls back to "2", the same sex code UserInfoActivity uses as its default.
     */
    public static String getSex(){
        UserEntity userEntity = SharedPrefereceLoginUser.read();
        if (userEntity==null||TextUtils.isEmpty(userEntity.getSex()))
            return "2";
        return userEntity.getSex();
    }

    /**
     * 展示头像
     * */

    public static void showHeader(final SketchImageView sketchImageView,String headerUrl){
        // A null view is ignored.
        if (sketchImageView==null)
            return;
        // The circle processor is set on the view's options before the display call so the image
        // is cropped round.
        sketchImageView.getOptions().setProcessor(CircleImageProcessor.getInstance());
        if (TextUtils.isEmpty(headerUrl))
            sketchImageView.displayResourceImage(R.mipmap.icon_user_default);
        else
            sketchImageView.displayImage(headerUrl);
        sketchImageView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable,@NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {

            }

            // A load failure, such as a bad URL, replaces the image with the default avatar; the
            // other callbacks do nothing.
            @Override
            public void onError(@NonNull ErrorCause errorCause) {
                sketchImageView.displayResourceImage(R.mipmap.icon_user_default);
            }

            @Override
            public void onCanceled(@NonNull CancelCause cancelCause) {

            }
        });
    }

}
