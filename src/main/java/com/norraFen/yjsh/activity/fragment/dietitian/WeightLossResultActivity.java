/*
 * Shows the outcome of a weight-loss plan for the current user: the latest weight, the plan's
 * target weight and days, the service date range, and a line chart of weights recorded since the
 * plan started. All of this is set up in initView from shared preferences, the body-fat database
 * and intent extras. The dates arrive as seconds and default to the current time. When there is no
 * current user or no latest body-fat reading, initView stops early and leaves the title bar and
 * figures unset.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleDarkActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.netModule.entity.dietitian.PlanInfoBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.charts.line.YCWeightLineChartView;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.List;

import ycbase.runchinaup.util.common.DateTimeUtils;
import ycbase.runchinaup.util.log.LogUtil;

/**
 * 完成方案弹出界面
 */
public class WeightLossResultActivity extends TitleDarkActivity {
    @BindView(R.id.last_weight_tv)
    TextView lastWeightTv;
    @BindView(R.id.plan_target_weight_tv)
    TextView planTargetWeightTv;
    @BindView(R.id.plan_target_days_tv)
    TextView planTargetDaysTv;
    @BindView(R.id.weight_unit_tv)
    TextView weightUnitTv;
    @BindView(R.id.service_date_detail_tv)
    TextView serviceDateTv;

    private YCWeightLineChartView ycWeightLineChartView;
    /**
     * Plan passed in the serializable extra planInfoBean. When it is absent, the weight, unit and
     * days labels stay unset.
     */
    PlanInfoBean planInfoBean = null;
    private WeightUnitBean weightUnitBean = null;
    /**
     * Plan start in seconds, used as the lower bound of the chart's database query.
     */
    private long planStartDate = 0;

    @Override
    public int loadLayout() {
        return R.layout.activity_weight_loss_result_layout;
    }

    @Override
    public void initView() {
        super.initView();
        weightUnitBean = SharedPrefereceCurrentUnit.read();
        // A missing stored unit falls back to kilograms, so the unit check below always has a unit
        // to compare.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
        //没有指定操作用户直接结束
        HomeMemberSimpleInfoBean homeMemberSimpleInfoBean = SharedPrefereceCurrentUser.read();
        if (null == homeMemberSimpleInfoBean) return;
        //最新数据
        BodyFatEntity bodyFatEntity = BodyFatDataBaseUtil.getInstance().getTheLastData(homeMemberSimpleInfoBean.getId());
        TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(bodyFatEntity);
        // If the latest reading yields no display values, initView ends here, before the plan
        // extras and chart are read.
        if (tvBodyFat == null) return;

        planInfoBean = (PlanInfoBean) getIntent().getSerializableExtra("planInfoBean");
        planStartDate = getIntent().getLongExtra("planStartDate", System.currentTimeMillis() / 1000);
        LogUtil.e("日期:" + planStartDate);
        long startServiceDate = getIntent().getLongExtra("startServiceDate", System.currentTimeMillis() / 1000);
        long endServiceDate = getIntent().getLongExtra("endServiceDate", System.currentTimeMillis() / 1000);
        // The range reads as year.month.day for the start and month.day for the end, joined by a
        // dash, so the end's year is not shown.
        String textServiceDate = DateTimeUtils.getDateBySecond(startServiceDate, "yyyy.MM.dd");
        textServiceDate += ("-" + DateTimeUtils.getDateBySecond(endServiceDate, "MM.dd"));
        serviceDateTv.setText(textServiceDate);

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImage(R.mipmap.icon_back_w);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setTitle(getResources().getString(R.string.weight_result_title));

        List<BodyFatEntity> bodyFatEntityList = BodyFatDataBaseUtil.getInstance().getThisDateAfterData(homeMemberSimpleInfoBean.getId(), planStartDate);
        ycWeightLineChartView = findViewById(R.id.weight_result_line_chartView);
        ycWeightLineChartView.setHasXAxisLine(false);
        ycWeightLineChartView.setAverage(false);
        // The chart gets this user's readings after planStartDate, prepared by BodyFatDataUtil
        // with the chosen unit.
        ycWeightLineChartView.setYcLineCharBeanList(BodyFatDataUtil.getCutDateAfterData(bodyFatEntityList, weightUnitBean));
        if (planInfoBean != null) {
            String textTargetWeight;
            // Any unit other than jin shows kilograms, and jin doubles both values. For example, a
            // latest weight of 62.5 and a target of "55" show as 125.0 and 110.0 with the jin
            // unit.
            if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                lastWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight()));
                // The target weight is a string parsed with Float.valueOf, which throws
                // NumberFormatException if the string is not numeric.
                textTargetWeight = String.format("%.1f", Float.valueOf(planInfoBean.getTargetWeight()));
                textTargetWeight += getResources().getString(R.string.weight_unit_kg);
                weightUnitTv.setText(R.string.weight_unit_kg);
            } else {
                lastWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight() * 2));
                textTargetWeight = String.format("%.1f", Float.valueOf(planInfoBean.getTargetWeight()) * 2);
                textTargetWeight += getResources().getString(R.string.weight_unit_jin);
                weightUnitTv.setText(R.string.weight_unit_jin);
            }
            planTargetWeightTv.setText(textTargetWeight);
            planTargetDaysTv.setText(planInfoBean.getPlanDays() + getString(R.string.unit_day));
        }
    }
}
