package com.norraFen.yjsh.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.norraFen.yjsh.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout from loadLayout(), binds the ButterKnife fields, then calls
 * initView(). Also keeps the screen in ActivityManager and offers the toast, loading and tip
 * dialog helpers the screens use.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private TipDialog loadingDialog;
    private TipDialog tipDialog;

    /** Layout resource of this screen. */
    public abstract int loadLayout();

    /** Called once the layout is set and the views are bound. */
    public abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        initContentView();
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets the content of the screen. TitleActivity puts the layout under its title bar.
     */
    protected void initContentView() {
        setContentView(loadLayout());
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        dismissTipDialog();
        ActivityManager.getInstance().removeActivity(this);
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // Already unbound.
            }
            unbinder = null;
        }
        super.onDestroy();
    }

    public void startActivity(Class<?> argClass) {
        startActivity(new Intent(this, argClass));
    }

    public void startActivityForResult(Class<?> argClass, int argRequestCode) {
        startActivityForResult(new Intent(this, argClass), argRequestCode);
    }

    /**
     * Releases what the screen holds, then finishes it. Screens holding more override it and
     * call super last.
     */
    public void releaseAndFinish() {
        dismissLoadingDialog();
        finish();
    }

    public void showToast(String argMsg) {
        if (TextUtils.isEmpty(argMsg)) {
            return;
        }
        Toast.makeText(this, argMsg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int argResId) {
        showToast(getString(argResId));
    }

    /**
     * Shows the loading dialog; an empty text shows the plain "loading" text. A new call replaces
     * the dialog already shown.
     */
    public void showLoadingDialog(String argMsg) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = new TipDialog(this, TipDialog.TYPE_LOADING,
                TextUtils.isEmpty(argMsg) ? getString(R.string.base_loading) : argMsg);
        loadingDialog.show();
    }

    public void showLoadingDialog(int argResId) {
        showLoadingDialog(getString(argResId));
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (RuntimeException e) {
                    // The window may already be gone.
                }
            }
            loadingDialog = null;
        }
    }

    public void showSuccessDialog(String argMsg) {
        showTipDialog(TipDialog.TYPE_SUCCESS, TextUtils.isEmpty(argMsg) ? getString(R.string.base_success) : argMsg);
    }

    public void showFailDialog(String argMsg) {
        showTipDialog(TipDialog.TYPE_FAIL, TextUtils.isEmpty(argMsg) ? getString(R.string.base_fail) : argMsg);
    }

    public void showMessageDialog(String argMsg) {
        showTipDialog(TipDialog.TYPE_MESSAGE, argMsg);
    }

    private void showTipDialog(int argType, String argMsg) {
        if (isFinishing()) {
            return;
        }
        // A tip replaces the loading dialog and any earlier tip.
        dismissLoadingDialog();
        dismissTipDialog();
        tipDialog = new TipDialog(this, argType, argMsg);
        tipDialog.show();
    }

    private void dismissTipDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                try {
                    tipDialog.dismiss();
                } catch (RuntimeException e) {
                    // The window may already be gone.
                }
            }
            tipDialog = null;
        }
    }

    public int dp2px(float argDp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, argDp,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
