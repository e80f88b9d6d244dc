package com.norraFen.yjsh.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;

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
    /** The loading and tip dialogs of this screen. */
    private final TipDialogHolder tipDialogs = new TipDialogHolder();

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
        tipDialogs.dismissTip();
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
        TipDialogHolder.showToast(this, argMsg);
    }

    public void showToast(int argResId) {
        showToast(getString(argResId));
    }

    /**
     * Shows the loading dialog; an empty text shows the plain "loading" text. A new call replaces
     * the dialog already shown.
     */
    public void showLoadingDialog(String argMsg) {
        tipDialogs.showLoading(this, argMsg);
    }

    public void showLoadingDialog(int argResId) {
        showLoadingDialog(getString(argResId));
    }

    public void dismissLoadingDialog() {
        tipDialogs.dismissLoading();
    }

    public void showSuccessDialog(String argMsg) {
        tipDialogs.showTip(this, TipDialog.TYPE_SUCCESS, argMsg, R.string.base_success);
    }

    public void showFailDialog(String argMsg) {
        tipDialogs.showTip(this, TipDialog.TYPE_FAIL, argMsg, R.string.base_fail);
    }

    public void showMessageDialog(String argMsg) {
        tipDialogs.showTip(this, TipDialog.TYPE_MESSAGE, argMsg, 0);
    }

    public int dp2px(float argDp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, argDp,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
