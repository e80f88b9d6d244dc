package com.norraFen.yjsh.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.norraFen.yjsh.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every tab and page fragment: inflates loadLayout() into rootView once, binds the
 * ButterKnife fields against it, then calls initView(). When the pager asks for the view again the
 * same rootView is handed back, so initView() runs once per fragment instance.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /** The context the fragment is attached to; set in onAttach. */
    protected Context context;
    private Unbinder unbinder;
    private TipDialog loadingDialog;
    private TipDialog tipDialog;

    protected abstract int loadLayout();

    protected abstract void initView();

    @Override
    public void onAttach(Context argContext) {
        super.onAttach(argContext);
        context = argContext;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(loadLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        } else {
            // The kept view may still hang on the old container.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        dismissTipDialog();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (IllegalStateException e) {
                // Already unbound.
            }
            unbinder = null;
        }
        rootView = null;
        super.onDestroy();
    }

    public void startActivity(Class<?> argClass) {
        if (getActivity() == null) {
            return;
        }
        startActivity(new Intent(getActivity(), argClass));
    }

    public void startActivityForResult(Class<?> argClass, int argRequestCode) {
        if (getActivity() == null) {
            return;
        }
        startActivityForResult(new Intent(getActivity(), argClass), argRequestCode);
    }

    public void showToast(String argMsg) {
        if (getActivity() == null || TextUtils.isEmpty(argMsg)) {
            return;
        }
        Toast.makeText(getActivity(), argMsg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int argResId) {
        if (getActivity() == null) {
            return;
        }
        showToast(getString(argResId));
    }

    public void showLoadingDialog(String argMsg) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        loadingDialog = new TipDialog(activity, TipDialog.TYPE_LOADING,
                TextUtils.isEmpty(argMsg) ? activity.getString(R.string.base_loading) : argMsg);
        loadingDialog.show();
    }

    public void showLoadingDialog(int argResId) {
        if (getActivity() == null) {
            return;
        }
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
        if (getActivity() == null) {
            return;
        }
        showTipDialog(TipDialog.TYPE_SUCCESS, TextUtils.isEmpty(argMsg) ? getString(R.string.base_success) : argMsg);
    }

    public void showFailDialog(String argMsg) {
        if (getActivity() == null) {
            return;
        }
        showTipDialog(TipDialog.TYPE_FAIL, TextUtils.isEmpty(argMsg) ? getString(R.string.base_fail) : argMsg);
    }

    private void showTipDialog(int argType, String argMsg) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        dismissTipDialog();
        tipDialog = new TipDialog(activity, argType, argMsg);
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
}
