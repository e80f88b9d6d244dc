package com.norraFen.yjsh.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.norraFen.yjsh.R;

/**
 * The loading dialog and the tip dialog of one screen or one fragment, shown over the given
 * activity: a new loading dialog replaces the one shown, a tip replaces the loading dialog and any
 * earlier tip. BaseActivity and BaseFragment each keep their own, so a fragment's dialogs and its
 * screen's come and go apart.
 */
final class TipDialogHolder {
    private TipDialog loadingDialog;
    private TipDialog tipDialog;

    /** Shows a short toast, unless there is no context or the text is empty. */
    static void showToast(Context argContext, String argMsg) {
        if (argContext == null || TextUtils.isEmpty(argMsg)) {
            return;
        }
        Toast.makeText(argContext, argMsg, Toast.LENGTH_SHORT).show();
    }

    /** An empty text shows the plain "loading" text. */
    void showLoading(Activity argActivity, String argMsg) {
        if (argActivity == null || argActivity.isFinishing()) {
            return;
        }
        dismissLoading();
        loadingDialog = new TipDialog(argActivity, TipDialog.TYPE_LOADING,
                TextUtils.isEmpty(argMsg) ? argActivity.getString(R.string.base_loading) : argMsg);
        loadingDialog.show();
    }

    /** argDefaultResId is the text shown for an empty argMsg; 0 shows argMsg as it is. */
    void showTip(Activity argActivity, int argType, String argMsg, int argDefaultResId) {
        if (argActivity == null || argActivity.isFinishing()) {
            return;
        }
        dismissLoading();
        dismissTip();
        tipDialog = new TipDialog(argActivity, argType, argDefaultResId != 0 && TextUtils.isEmpty(argMsg)
                ? argActivity.getString(argDefaultResId) : argMsg);
        tipDialog.show();
    }

    void dismissLoading() {
        dismiss(loadingDialog);
        loadingDialog = null;
    }

    void dismissTip() {
        dismiss(tipDialog);
        tipDialog = null;
    }

    private static void dismiss(TipDialog argDialog) {
        if (argDialog != null && argDialog.isShowing()) {
            try {
                argDialog.dismiss();
            } catch (RuntimeException e) {
                // The window may already be gone.
            }
        }
    }
}
