/*
 * A modal update prompt that holds a close icon, a confirm button, a progress bar with a
 * percentage label and a version label. Callers show it, register an OnDialogClickListener to
 * learn which control was tapped, and then drive the download display with startDownload,
 * setDownloadProgressValue and endDownload. The setters only reach views that exist after onCreate
 * has inflated the layout, so calls made before the dialog is first shown do nothing.
 */
package com.norraFen.yjsh.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.utils.YCUtils;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private ImageView closeBtn;
    private Button okBtn;
    private ProgressBar progressBar;
    private TextView progressTxtView;
    private TextView versionTxtView;
    private OnDialogClickListener onDialogClickListener;

    public UpdateDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both outside taps and the back key are disabled, so the dialog closes only when client
        // code dismisses it, usually from the click listener.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        setContentView(R.layout.dialog_update_layout);
        // initView must follow setContentView, because findViewById returns null until the layout
        // is inflated.
        initView();
    }

    private void initView() {
        closeBtn = findViewById(R.id.update_dialog_close_btn);
        closeBtn.setOnClickListener(this);
        okBtn = findViewById(R.id.update_dialog_sure_btn);
        // The eight radii give equal rounding to all four corners, each as an x/y pair.
        okBtn.setBackground(YCUtils.getRoundDrawable(Color.parseColor("#2BDCB5"),outerRadian));
        okBtn.setOnClickListener(this);
        progressBar = findViewById(R.id.update_dialog_progressBar);
        // The progress widgets start hidden, and the confirm button is what the user first sees.
        progressBar.setVisibility(View.GONE);
        progressTxtView = findViewById(R.id.update_dialog_progress_txtView);
        progressTxtView.setVisibility(View.GONE);
        versionTxtView = findViewById(R.id.update_dialog_version_txtView);
    }

    /**
     * The field is set when the object is built, so it is ready before onCreate calls initView,
     * even though it is declared after that method.
     */
    private float[] outerRadian = new float[]{100,100,100,100,100,100,100,100};

    /**
     * The progress bar and label take the confirm button's place, which stops a second tap while a
     * download runs.
     */
    public void startDownload() {
        if (okBtn != null) okBtn.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (progressTxtView != null) progressTxtView.setVisibility(View.VISIBLE);
    }

    public void endDownload() {
        if (okBtn != null) okBtn.setVisibility(View.VISIBLE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        if (progressTxtView != null) progressTxtView.setVisibility(View.GONE);
    }

    public void setDownloadProgressValue(int argValue) {
        if (progressBar != null) progressBar.setProgress(argValue);
        // A value of 42 shows as "42 %". The number goes to the bar unscaled, so it must match the
        // bar's maximum.
        if (progressTxtView != null) progressTxtView.setText(argValue + " %");
    }

    public void setOnDialogClickListener(OnDialogClickListener argOnDialogClickListener) {
        this.onDialogClickListener = argOnDialogClickListener;
    }

    public void setVersion(String argVersion) {
        // "1.2.0" displays as "V 1.2.0".
        if (versionTxtView != null) versionTxtView.setText("V " + argVersion);
    }

    public interface OnDialogClickListener {
        /**
         * isOk is true for the confirm button and false for the close icon. The dialog does not
         * dismiss itself, so the listener gets the dialog in order to do so.
         */
        void onClick(Dialog dialog, boolean isOk);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //Close Icon
            case R.id.update_dialog_close_btn:
                if (onDialogClickListener != null) onDialogClickListener.onClick(this, false);
                break;

            //Ok Btn
            case R.id.update_dialog_sure_btn:
                if (onDialogClickListener != null) onDialogClickListener.onClick(this, true);
                break;
        }
    }
}
