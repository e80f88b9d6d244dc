/*
 * Turns stored body-fat rows into chart points and works out how far a weight plan has progressed.
 * Each chart method derives a TVBodyFat from each row, takes one number from it and wraps that
 * number in a YCLineCharBean with a date label and one colored data point. The two getProgress
 * overloads use the same formula, one on plan fields and one on plain floats.
 */
package com.norraFen.yjsh.database.bodyFat;

import android.graphics.Color;

import com.norraFen.yjsh.netModule.entity.dietitian.PlanInfoBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.charts.line.YCLineCharBean;
import com.norraFen.yjsh.views.charts.line.YCLineDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ycbase.runchinaup.util.common.DateTimeUtils;

public class BodyFatDataUtil {


    public static List<YCLineCharBean> getYCLineCharBeanList(List<BodyFatEntity> list, int type) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();
        // Copies the list before reversing, so the caller's list keeps its order. A newest-first
        // list, such as the one from getLastNear7Data, is charted oldest to newest.
        List<BodyFatEntity> bodyFatEntities = new ArrayList<>();
        bodyFatEntities.addAll(list);
        Collections.reverse(bodyFatEntities);

        // 无详细数据时沿用上一条的值
        float value = 0;
        // Rows that come before any usable detail are charted as 0.
        for (BodyFatEntity bodyFatEntity : bodyFatEntities) {
            TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(bodyFatEntity);
            if (tvBodyFat != null) {
                // Type 1 charts fat ratio, type 2 muscle ratio, and any other value charts weight.
                switch (type) {
                    case 1:
                        value = (float) tvBodyFat.getRatioOfFat();
                        break;
                    case 2:
                        value = (float) tvBodyFat.getRatioOfMuscle();
                        break;
                    default:
                        value = (float) tvBodyFat.getWeight();
                        break;
                }
            }
            YCLineCharBean ycLineCharBean = new YCLineCharBean();

            // The stored date is read as seconds when it is formatted.
            ycLineCharBean.setLabel(DateTimeUtils.getDateBySecond(bodyFatEntity.getDate(), "MM/dd"));
            ycLineCharBean.setYcLineDataBeanList(getYCLineDataBean(value, "#F5A623"));

            ycLineCharBean.setValue(value);
            ycLineCharBeanList.add(ycLineCharBean);
        }


        return ycLineCharBeanList;
    }

    private static List<YCLineDataBean> getYCLineDataBean(float argValue, String argColor) {
        List<YCLineDataBean> result = new ArrayList<>();
        YCLineDataBean ycLineDataBean = new YCLineDataBean();
        ycLineDataBean.setValue(argValue);

        ycLineDataBean.setColor(Color.parseColor(argColor));

        result.add(ycLineDataBean);
        return result;
    }


    /**
     * Progress is the distance covered divided by the distance between start and target. With
     * start 80, target 70 and 4 left, it is (10 - 4) / 10 = 0.6. The result is never below 0 but
     * is not capped at 1. Non-numeric weight strings make Float.valueOf throw.
     */
    public static float getProgress(PlanInfoBean planInfoBean) {
        float total;
        total = Math.abs(
                Float.valueOf(planInfoBean.getTargetWeight()) -
                        Float.valueOf(planInfoBean.getStartWeight()));

        // A plan whose start equals its target counts as done. This also avoids dividing by zero.
        if (total == 0) {
            return 1;
        }

        float doneWeight = total - planInfoBean.getLeaveWeight();
        if (doneWeight < 0) {
            doneWeight = 0;
        }
        return doneWeight / total;
    }

    /**
     * The same formula on floats: target 50, initial 60, leave 2 gives (10 - 2) / 10 = 0.8.
     */
    public static float getProgress(float targetWeight, float initWeight, float leaveWeight) {
        float total;
        total = Math.abs(
                targetWeight - initWeight);

        if (total == 0) {
            return 1;
        }

        float done = total - leaveWeight;
        if (done < 0) {
            done = 0;
        }
        return done / total;
    }

    public static List<YCLineCharBean> getCutDateAfterData(List<BodyFatEntity> bodyFatEntityList, WeightUnitBean weightUnitBean) {
        List<YCLineCharBean> ycLineCharBeanList = new ArrayList<>();

        float value = 0;
        // Keeps the input order, so an ascending query result is charted oldest to newest. As
        // above, a missing detail reuses the previous value.
        for (BodyFatEntity bodyFatEntity : bodyFatEntityList) {
            TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(bodyFatEntity);
            if (tvBodyFat != null) {
                if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                    value = (float) tvBodyFat.getWeight();
                } else {
                    // In the jin unit the weight is doubled, so 60.5 becomes 121.
                    value = (float) tvBodyFat.getWeight() * 2;
                }
            }
            YCLineCharBean ycLineCharBean = new YCLineCharBean();

            ycLineCharBean.setLabel(DateTimeUtils.getDateBySecond(bodyFatEntity.getDate(), "MM.dd"));
            ycLineCharBean.setYcLineDataBeanList(getYCLineDataBean(value, "#FFFFFF"));

            ycLineCharBean.setValue(value);
            ycLineCharBeanList.add(ycLineCharBean);
        }

        return ycLineCharBeanList;
    }

}
