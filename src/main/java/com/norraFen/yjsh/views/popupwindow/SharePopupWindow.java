/*
 * Opens a full-width bottom sheet with two share targets and a cancel button over the given view,
 * setting the host window alpha to 0.5 until it closes. Tapping a share target passes 0 or 1 to
 * the registered ShareHandlerCallback and then closes the sheet, while cancel only closes it. Each
 * showPopPicker call builds a fresh PopupWindow, so dismiss() and the click handling act on the
 * latest one. popupWindow starts null, so dismiss() needs a prior showPopPicker call.
 */
package com.norraFen.yjsh.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.norraFen.yjsh.R;

/**
 * getInstance hands back the instance of the context it is given; a call with another context
 * replaces the instance, so the sheet always belongs to the screen that opens it.
 */
public class SharePopupWindow implements View.OnClickListener {

    private static SharePopupWindow pop;
    private Context context;
    public PopupWindow popupWindow;
    private ShareHandlerCallback shareHandlerCallback;

    public static SharePopupWindow getInstance(Context context) {
        synchronized (Void.class) {
            // The context is compared by reference. A callback set on a replaced instance does not
            // carry over to the new one.
            if (pop == null || pop.context != context) {
                synchronized (Void.class) {
                    pop = new SharePopupWindow(context);
                }
            }
        }
        return pop;
    }


    public SharePopupWindow(Context context) {
        this.context = context;
    }


    public SharePopupWindow showPopPicker(View refLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_item_popup_windown, null);
        // The trailing true makes the window focusable from construction, so it receives back
        // presses and key events.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable();
        // Being non-null, this drawable lets outside touches close the sheet.
        colorDrawable.setAlpha(128);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        popupWindow.showAtLocation(refLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // These listeners are attached after the window is shown, and all three route to onClick
        // below.
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.share_cancel_btn).setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // The dismiss listener above sets alpha back to 1 however the sheet closes.
        backgroundAlpha(0.5f);
        return this;
    }


    /**
     * Casts the stored context to FragmentActivity, so getInstance must be given one or this
     * throws ClassCastException.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((FragmentActivity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        ((FragmentActivity) context).getWindow().setAttributes(lp);
    }

    public void shareWeChat() {
    }

    public void shareWeChatCircle() {
    }

    /**
     * Returns this so it can be chained, e.g.
     * getInstance(ctx).showPopPicker(v).setShareHandlerCallback(cb).
     */
    public SharePopupWindow setShareHandlerCallback(ShareHandlerCallback shareHandlerCallback) {
        this.shareHandlerCallback = shareHandlerCallback;
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, a share tap only closes the sheet.
        switch (v.getId()) {
            case R.id.share_cancel_btn:
                dismiss();
                break;
            case R.id.share_wechat:
                if (shareHandlerCallback != null)
                    shareHandlerCallback.handWithShare(0);
                dismiss();
                break;
            case R.id.share_wechat_circle:
                if (shareHandlerCallback != null)
                    shareHandlerCallback.handWithShare(1);
                dismiss();
                break;
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
        backgroundAlpha(1);
    }

    /**
     * 分享的事件回调
     */
    public interface ShareHandlerCallback {
        void handWithShare(int shareType);//shareType:0 微信好友  1微信朋友圈
    }
}
