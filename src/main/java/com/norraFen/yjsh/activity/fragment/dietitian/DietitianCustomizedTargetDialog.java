/*
 * Modal dialog where the user picks a target weight on one ruler and a number of days on another;
 * the submit button hands both to a CustomPlanCallback. Views are looked up and defaults are set
 * in onCreate, which runs on the first show. The chosen values and ruler positions therefore carry
 * over to later showings of the same dialog. The dialog closes only through its close or submit
 * buttons.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.views.rulerview.DayRulerView;
import com.norraFen.yjsh.views.rulerview.WeightRulerView;

/**
 * 自定义目标的弹出框
 */

public class DietitianCustomizedTargetDialog extends Dialog {
    private WeightRulerView weightRulerView;
    private DayRulerView dayRulerView;

    private TextView weightValueTxtView;

    /**
     * Stored in kilograms and updated only when a weight scroll finishes, not on every change.
     */
    private double targetWeightKg;
    private int targetDays;

    public void setCustomPlanCallback(CustomPlanCallback customPlanCallback) {
        this.customPlanCallback = customPlanCallback;
    }

    private CustomPlanCallback customPlanCallback;

    public DietitianCustomizedTargetDialog(@NonNull Context context) {
        super(context);
    }

    public DietitianCustomizedTargetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DietitianCustomizedTargetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do nothing, so the user leaves through close or submit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The title feature request has to come before setContentView, because Android refuses
        // window features after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(R.layout.dialog_customized_target_layout);
        initView();
    }

    private void initView() {
        weightRulerView = findViewById(R.id.customized_target_weight_rulerView);
        weightRulerView.setMaxValue(400);
        weightRulerView.setMinValue(50);
        weightRulerView.setScaleSpace(QMUIDisplayHelper.dp2px(getContext(), 10));
        // The start position of 100 on the jin ruler matches the 50 kg default below, since 100 /
        // 2 = 50.
        weightRulerView.setCurrentValue(100);
        targetWeightKg = 50;
        weightRulerView.setScrollingListener(new WeightRulerView.OnRulerViewScrollListener() {
            @Override
            public void onChanged(WeightRulerView rulerView, Object oldValue, Object newValue) {
                // Only the label follows the ruler while scrolling; the stored kilogram value
                // waits until the scroll finishes.
                weightValueTxtView.setText((String) newValue);
            }

            @Override
            public void onScrollingStarted(WeightRulerView rulerView) {

            }

            @Override
            public void onScrollingFinished(WeightRulerView rulerView) {
                // 标尺以斤为单位，换算成公斤
                targetWeightKg = rulerView.getCurrentValue() / 2.0;
            }
        });

        weightValueTxtView = findViewById(R.id.customized_target_weight_value_txtView);
        dayRulerView = findViewById(R.id.customized_target_day_rulerView);
        // Days range from 7 to 90, with 21 as the start value, kept in step with targetDays.
        dayRulerView.setMaxValue(90);
        dayRulerView.setMinValue(7);
        dayRulerView.setScaleSpace(QMUIDisplayHelper.dp2px(getContext(), 60));
        dayRulerView.setCurrentValue(21);
        targetDays = 21;
        dayRulerView.setScrollingListener(new DayRulerView.OnRulerViewScrollListener() {
            @Override
            public void onChanged(DayRulerView rulerView, Object oldValue, Object newValue) {

            }

            @Override
            public void onScrollingStarted(DayRulerView rulerView) {

            }

            @Override
            public void onScrollingFinished(DayRulerView rulerView) {
                targetDays = rulerView.getCurrentValue();
            }
        });


        findViewById(R.id.customized_target_close_txtView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.customized_target_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing callback is allowed, and the dialog still closes.
                if (customPlanCallback != null) {
                    customPlanCallback.onCustomPlan(targetWeightKg, targetDays);
                }
                dismiss();
            }
        });
    }

    public interface CustomPlanCallback {
        /**
         * Receives the kilogram target and the day count as they are held at submit time.
         */
        void onCustomPlan(double targetWeightKg, int targetDays);
    }
}
