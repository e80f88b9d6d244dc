/*
 * Scrollable page showing a dietitian plan. The constructors build the content once through
 * initView, and setData fills it from a PckMyDietitianData package. When the plan has no day
 * count, only the plan options block shows. Otherwise the page shows service dates, a week of
 * weights, remaining weight and days, start and target weights, progress and guidance, in
 * kilograms or jin according to the saved unit. One button opens a DietitianCustomizedTargetDialog
 * whose result goes to the callback from setCustomPlanCallback. The weight result area opens
 * WeightLossResultActivity with the data from the last setData call.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.BaseScrollView;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataUtil;
import com.norraFen.yjsh.netModule.entity.dietitian.PlanInfoBean;
import com.norraFen.yjsh.netModule.entity.pckEntity.PckMyDietitianData;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;
import com.norraFen.yjsh.week.WeekWeightBean;
import com.norraFen.yjsh.week.WeekWeightListAdapter;

import java.util.ArrayList;
import java.util.List;

import ycbase.runchinaup.util.common.DateTimeUtils;

/**
 * 营养师个性化计划页面
 */

public class DietitianCustomizedPageView extends BaseScrollView {
    private View rootView;
    @BindView(R.id.service_time_layout)
    View serviceTimeLayout;
    @BindView(R.id.service_time_tv)
    TextView planServiceDateDetailTv;
    @BindView(R.id.service_day_count_tv)
    TextView planServiceDayTv;

    @BindView(R.id.cut_fat_result_layout)
    View cutFatResultLayout;
    @BindView(R.id.plan_leave_target_weight_tv)
    TextView planLeaveTargetWeightTv;
    @BindView(R.id.plan_leave_target_weight_unit_tv)
    TextView planLeaveTargetWeightUnitTv;
    @BindView(R.id.plan_leava_days_tv)
    TextView planLeaveDaysTv;
    @BindView(R.id.plan_progress_view)
    YCProgressBarView planProgressView;
    @BindView(R.id.plan_init_weight_tv)
    TextView planInitWeightTv;
    @BindView(R.id.plan_target_weight_tv)
    TextView planTargetWeightTv;
    @BindView(R.id.plan_options_layout)
    View planOptionsLayout;
    @BindView(R.id.plan_guide_tv)
    TextView planGuideTv;

    private GridView weekWeightGridView;
    private WeekWeightListAdapter weekWeightListAdapter;


    /**
     * The grid adapter receives this list object in initView. setData clears and refills this same
     * list and then calls notifyDataSetChanged, rather than passing in a new list.
     */
    private List<WeekWeightBean> weekWeightBeanList = new ArrayList<>();
    private View weightResultView;

    /**
     * Forwards to the dialog created in initView, so it works any time after construction. The
     * callback runs when the dialog's submit button is pressed.
     */
    public void setCustomPlanCallback(DietitianCustomizedTargetDialog.CustomPlanCallback customPlanCallback) {
        dietitianCustomizedTargetDialog.setCustomPlanCallback(customPlanCallback);
    }

    DietitianCustomizedTargetDialog dietitianCustomizedTargetDialog = null;

    public DietitianCustomizedPageView(Context context) {
        super(context);
        initView();
    }

    public DietitianCustomizedPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DietitianCustomizedPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFillViewport(true);
        if (dietitianCustomizedTargetDialog == null) {

            dietitianCustomizedTargetDialog = new DietitianCustomizedTargetDialog(getContext());
        }
        setVerticalScrollBarEnabled(false);
        // Inflated with no parent, so the XML root's layout params are dropped; MATCH_PARENT
        // params are supplied when the view is added below.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.page_dietitian_customized_layout, null);
        // Binds the annotated fields against rootView rather than this view, because the content
        // has not been added yet. Those fields are usable only after this call.
        ButterKnife.bind(this, rootView);
        rootView.findViewById(R.id.dietitian_customized_target_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dietitianCustomizedTargetDialog.show();
            }
        });
        weekWeightGridView = rootView.findViewById(R.id.dietitian_customized_week_weight_gridView);
        weekWeightListAdapter = new WeekWeightListAdapter(getContext());
        weekWeightGridView.setAdapter(weekWeightListAdapter);
        weekWeightListAdapter.setWeekWeightBeanList(weekWeightBeanList);

        weightResultView = rootView.findViewById(R.id.dietitian_customized_weight_result_view);
        weightResultView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WeightLossResultActivity.class);
                // The extras come from the package stored by the last setData call. The service
                // dates and plan start date go as Long values, and the plan info bean goes as a
                // whole.
                intent.putExtra("startServiceDate", Long.valueOf(pckMyDietitianData.getDoctorInfo().getStartDate()));
                intent.putExtra("endServiceDate", Long.valueOf(pckMyDietitianData.getDoctorInfo().getEndDate()));
                intent.putExtra("planInfoBean", pckMyDietitianData.getPlanInfo());
                intent.putExtra("planStartDate", Long.valueOf(pckMyDietitianData.getPlanInfo().getPlanStartDate()));
                getContext().startActivity(intent);
            }
        });

        RelativeLayout.LayoutParams rootViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, rootViewLayoutParams);
        // A max of 1 means the progress value set in setData is read as a fraction of the bar.
        planProgressView.setMax(1f);

    }

    PckMyDietitianData pckMyDietitianData = null;

    public void setData(PckMyDietitianData pckMyDietitianData) {
        // The package is stored before the null check. A null therefore clears what the result
        // click reads but leaves the views showing their previous state.
        this.pckMyDietitianData = pckMyDietitianData;
        if (pckMyDietitianData == null) {
            return;
        }
        WeightUnitBean weightUnitBean = SharedPrefereceCurrentUnit.read();
        // With no saved unit the page falls back to kilograms.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }

        PlanInfoBean planInfoBean = pckMyDietitianData.getPlanInfo();
        //查看营养师计划
        if (planInfoBean == null || TextUtils.isEmpty(planInfoBean.getPlanDays())) {
            // With no plan day count, only the options block is shown and nothing else on the page
            // is updated.
            serviceTimeLayout.setVisibility(View.GONE);
            planOptionsLayout.setVisibility(View.VISIBLE);
            cutFatResultLayout.setVisibility(View.GONE);
        } else {
            serviceTimeLayout.setVisibility(View.VISIBLE);
            planOptionsLayout.setVisibility(View.GONE);
            cutFatResultLayout.setVisibility(View.VISIBLE);
            long startServiceDate = Long.valueOf(pckMyDietitianData.getDoctorInfo().getStartDate());
            long endServiceDate = Long.valueOf(pckMyDietitianData.getDoctorInfo().getEndDate());
            // The range text shows the start date with its year and the end date without it,
            // joined by a hyphen.
            String serviceDescText = DateTimeUtils.getDateBySecond(startServiceDate, "yyyy.MM.dd");
            serviceDescText += "-" + DateTimeUtils.getDateBySecond(endServiceDate, "MM.dd");
            planServiceDateDetailTv.setText(serviceDescText);
            planServiceDayTv.setText(pckMyDietitianData.getDoctorInfo().getServerdays() + getResources().getString(R.string.unit_day));
            List<Float> weekDatas = pckMyDietitianData.getWeekData();
            // The list is cleared before the length check. On a mismatch the grid keeps its old
            // cells until its next refresh, while the service fields are already updated.
            weekWeightBeanList.clear();
            String[] weekdays = getContext().getResources().getStringArray(R.array.dietitian_week_data_arr);
            // The week data must have exactly as many entries as the weekday labels; otherwise a
            // toast is shown and the rest of the page is left as it was.
            if (weekdays.length != weekDatas.size()) {
                Toast.makeText(getContext(), "数据长度不对", Toast.LENGTH_SHORT).show();
                return;
            }
            //每周体重
            String currentLeaveTargetWeightStr = null;
            String currentStartWeightStr = null;
            String currentTargetWeightStr = null;
            // 单位为 1 时按斤显示（公斤值乘 2），否则按公斤显示
            if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {

                // The leave value gets no unit in its text because the separate unit view holds
                // it. Start and target strings get the unit appended before going into their
                // format strings.
                currentLeaveTargetWeightStr = String.format("%.1f", planInfoBean.getLeaveWeight());
                currentStartWeightStr = String.format("%.1f", Float.valueOf(planInfoBean.getStartWeight()));
                currentStartWeightStr += getResources().getString(R.string.weight_unit_kg);
                currentTargetWeightStr = String.format("%.1f", Float.valueOf(planInfoBean.getTargetWeight()));
                currentTargetWeightStr += getResources().getString(R.string.weight_unit_kg);
                planLeaveTargetWeightUnitTv.setText(R.string.weight_unit_kg);
                // Reads the first seven week values and pairs them in order with the weekday
                // labels.
                for (int i = 0; i < 7; i++) {
                    weekWeightBeanList.add(new WeekWeightBean(weekDatas.get(i), weekdays[i]));
                }

            } else {
                // Jin values are the kilogram values doubled before formatting; for example, a
                // leave weight of 3.25 kg gives 6.5 and is shown as "6.5".
                currentLeaveTargetWeightStr = String.format("%.1f", planInfoBean.getLeaveWeight() * 2.0F);

                currentStartWeightStr = String.format("%.1f", Float.valueOf(planInfoBean.getStartWeight()) * 2.0F);
                currentStartWeightStr += getResources().getString(R.string.weight_unit_jin);

                currentTargetWeightStr = String.format("%.1f", Float.valueOf(planInfoBean.getTargetWeight()) * 2.0F);
                currentTargetWeightStr += getResources().getString(R.string.weight_unit_jin);

                planLeaveTargetWeightUnitTv.setText(R.string.weight_unit_jin);

                for (int i = 0; i < 7; i++) {
                    // Week values are doubled too, so the grid uses the same unit as the text
                    // fields.
                    weekWeightBeanList.add(new WeekWeightBean(weekDatas.get(i) * 2.0F, weekdays[i]));
                }

            }
            planLeaveTargetWeightTv.setText(currentLeaveTargetWeightStr);

            // Appending "" turns the day count into a String, so setText shows the number instead
            // of treating an int as a string resource id.
            planLeaveDaysTv.setText(planInfoBean.getLeaveDays() + "");

            planInitWeightTv.setText(getResources().getString(R.string.plan_init_format, currentStartWeightStr));
            planTargetWeightTv.setText(getResources().getString(R.string.plan_target_format, currentTargetWeightStr));

            // BodyFatDataUtil computes the progress from the plan info, and it is read against the
            // max of 1 set in initView.
            planProgressView.setValue(BodyFatDataUtil.getProgress(planInfoBean));

            // Runs only after the list is refilled, so the grid redraws with all seven new cells
            // at once.
            weekWeightListAdapter.notifyDataSetChanged();
            planGuideTv.setText(planInfoBean.getGuidance());
        }
    }
}
