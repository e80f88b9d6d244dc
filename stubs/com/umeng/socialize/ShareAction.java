// Stand-in for the Umeng share SDK's ShareAction: collects platform, web page and text. There is no
// share service here: share() reports onStart then onResult to the callback on the main thread, or
// onError when no platform or no web page with a URL was given.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA sharePlatform = platform;
        final UMShareListener listener = callback;
        final boolean valid = sharePlatform != null && web != null && !TextUtils.isEmpty(web.toUrl());
        Log.i("ShareAction", "share to " + sharePlatform + ": " + (web == null ? null : web.getTitle() + " / " + web.getDescription() + " " + web.toUrl()) + " " + text);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.onError(sharePlatform, new IllegalArgumentException("share needs a platform and a web page with a url"));
                    return;
                }
                listener.onStart(sharePlatform);
                listener.onResult(sharePlatform);
            }
        });
    }
}
