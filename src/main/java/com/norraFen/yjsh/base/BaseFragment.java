package com.norraFen.yjsh.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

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
    /** The fragment's own loading and tip dialogs, apart from its screen's. */
    private final TipDialogHolder tipDialogs = new TipDialogHolder();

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
        tipDialogs.dismissTip();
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
        TipDialogHolder.showToast(getActivity(), argMsg);
    }

    public void showToast(int argResId) {
        if (getActivity() == null) {
            return;
        }
        showToast(getString(argResId));
    }

    public void showLoadingDialog(String argMsg) {
        tipDialogs.showLoading(getActivity(), argMsg);
    }

    public void showLoadingDialog(int argResId) {
        if (getActivity() == null) {
            return;
        }
        showLoadingDialog(getString(argResId));
    }

    public void dismissLoadingDialog() {
        tipDialogs.dismissLoading();
    }

    public void showSuccessDialog(String argMsg) {
        tipDialogs.showTip(getActivity(), TipDialog.TYPE_SUCCESS, argMsg, R.string.base_success);
    }

    public void showFailDialog(String argMsg) {
        tipDialogs.showTip(getActivity(), TipDialog.TYPE_FAIL, argMsg, R.string.base_fail);
    }
}
