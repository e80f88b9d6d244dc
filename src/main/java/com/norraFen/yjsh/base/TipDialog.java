package com.norraFen.yjsh.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norraFen.yjsh.R;

/**
 * The small centred dialog the base screens use for loading, success, failure and plain messages.
 * Every kind but loading closes itself after a short delay.
 */
public class TipDialog extends Dialog {
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAIL = 2;
    public static final int TYPE_MESSAGE = 3;

    /** How long a success, failure or message tip stays on screen. */
    public static final long AUTO_DISMISS_MS = 1500;

    private final int type;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                try {
                    dismiss();
                } catch (RuntimeException e) {
                    // The window may already be gone with its activity.
                }
            }
        }
    };

    public TipDialog(Context argContext, int argType, CharSequence argMessage) {
        super(argContext);
        this.type = argType;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_tip_dialog_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        // Loading blocks touches until dismissed, but the back key closes it (some screens keep it
        // up after a failed request); tips may be tapped away.
        setCanceledOnTouchOutside(argType != TYPE_LOADING);

        ProgressBar progressBar = findViewById(R.id.base_tip_progress);
        TextView iconTv = findViewById(R.id.base_tip_icon_tv);
        TextView messageTv = findViewById(R.id.base_tip_message_tv);
        progressBar.setVisibility(argType == TYPE_LOADING ? View.VISIBLE : View.GONE);
        switch (argType) {
            case TYPE_SUCCESS:
                iconTv.setText(R.string.base_tip_icon_success);
                iconTv.setVisibility(View.VISIBLE);
                break;
            case TYPE_FAIL:
                iconTv.setText(R.string.base_tip_icon_fail);
                iconTv.setVisibility(View.VISIBLE);
                break;
            default:
                iconTv.setVisibility(View.GONE);
                break;
        }
        if (TextUtils.isEmpty(argMessage)) {
            messageTv.setVisibility(View.GONE);
        } else {
            messageTv.setText(argMessage);
            messageTv.setVisibility(View.VISIBLE);
        }
    }

    public int getType() {
        return type;
    }

    @Override
    public void show() {
        super.show();
        if (type != TYPE_LOADING && getWindow() != null) {
            getWindow().getDecorView().postDelayed(dismissRunnable, AUTO_DISMISS_MS);
        }
    }

    @Override
    public void dismiss() {
        if (getWindow() != null) {
            getWindow().getDecorView().removeCallbacks(dismissRunnable);
        }
        super.dismiss();
    }
}
