/*
 * Renders one row per member: avatar, nickname, latest weight with its unit, measurement date and
 * a coloured body-type label. The weight unit is read from shared preferences once, in the
 * constructor, so a unit change only shows in adapters created after it.
 * BodyFatShowDataCalculationUtils turns the member's detail data into a TVBodyFat and then into
 * health report entries. Only the first entry's result label is shown.
 */
package com.norraFen.yjsh.activity.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.sdkCore.bean.BodyFatShowResutBean;
import com.norraFen.yjsh.sdkCore.bean.HealthDataBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycbase.runchinaup.adapter.BaseListAdapter;
import ycbase.runchinaup.adapter.BaseListTag;
import ycbase.runchinaup.util.common.DateTimeUtils;

public class MemberListAdapter extends BaseListAdapter<MemberBean, MemberListAdapter.ViewHolder> {
    private WeightUnitBean weightUnitBean = null;

    public MemberListAdapter(Context context, List<MemberBean> datas) {
        super(context, datas);
        weightUnitBean = SharedPrefereceCurrentUnit.read();
        // With no stored unit, weights are shown in kilograms.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
    }

    @Override
    public int loadItemView() {
        return R.layout.item_member_list_layout;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder holder, MemberBean memberBean, int position) {
        holder.iconImgView.displayImage(memberBean.getIconUrl());
        holder.nameTxtView.setText(memberBean.getNickName());

        String textWeight = "";
        String textWeightDate = "";

        // 体重结果
        String textBodyType = "";

        TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(memberBean.getDetailData());
        // A null TVBodyFat means the member has no measurement, so the row shows "-" with an empty
        // date and a hidden label.
        if (tvBodyFat == null) {
            textWeight = "-";
        } else {
            // Every unit other than UNIT_JIN is shown as kilograms. For jin the weight is doubled:
            // 62.34 kg displays as "62.3" plus the kg unit, or as "124.7" plus the jin unit.
            if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                textWeight = String.format("%.1f", tvBodyFat.getWeight());
                textWeight += context.getResources().getString(R.string.weight_unit_kg);
            } else {
                textWeight = String.format("%.1f", tvBodyFat.getWeight() * 2);
                textWeight += context.getResources().getString(R.string.weight_unit_jin);
            }

            // The member's date is turned into a date string by getDateBySecond, so it is taken as
            // a count of seconds.
            textWeightDate = DateTimeUtils.getDateBySecond(Long.valueOf(memberBean.getDate()));


            List<HealthDataBean> healthDataBeans = BodyFatShowDataCalculationUtils.loadHealthReportData(tvBodyFat);
            if (healthDataBeans != null && healthDataBeans.size() > 0) {
                // 类型
                BodyFatShowResutBean bodyFatShowResutBean = healthDataBeans.get(0).getBodyFatShowResutBean();

                // resultIndex selects from two parallel lists, the label texts and their colours,
                // so both lists need an entry at that index.
                int resultIndex = bodyFatShowResutBean.getResultIndex();
                textBodyType = bodyFatShowResutBean.getShowTextArray().get(resultIndex);

                holder.dataTypeTv.setTextColor(bodyFatShowResutBean.getShowColorArray().get(resultIndex));
            }
        }

        holder.weightTxtView.setText(textWeight);
        holder.dateTxtView.setText(textWeightDate);

        // GONE rather than INVISIBLE, so rows without a body-type label take no space for it.
        if (TextUtils.isEmpty(textBodyType)){
            holder.dataTypeTv.setVisibility(View.GONE);
        }else {
            holder.dataTypeTv.setVisibility(View.VISIBLE);
        }

        holder.dataTypeTv.setText(textBodyType);
    }

    /**
     * iconImgView, nameTxtView, weightTxtView and dateTxtView are found by hand in the
     * constructor. dataTypeTv is assigned by MemberListAdapter$ViewHolder_ViewBinding instead.
     */
    static class ViewHolder extends BaseListTag {
        private SketchImageView iconImgView = null;
        private TextView nameTxtView = null;
        private TextView weightTxtView = null;
        private TextView dateTxtView = null;
        @BindView(R.id.item_member_level_txtView)
        TextView dataTypeTv;


        public ViewHolder(View itemView) {
            super(itemView);

            iconImgView = itemView.findViewById(R.id.item_member_icon_imgView);
            // The circle processor is set once per holder, so every avatar later shown in this
            // view is cropped round.
            iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());

            nameTxtView = itemView.findViewById(R.id.item_member_name_txtView);
            weightTxtView = itemView.findViewById(R.id.item_member_weight_txtView);
            dateTxtView = itemView.findViewById(R.id.item_member_time_txtView);
        }
    }
}
