/*
 * Lists stored body-fat measurements, one per row, with the time, the weight in the chosen unit,
 * the fat ratio and the muscle ratio. The weight unit is read once when the adapter is built and
 * falls back to kg when nothing is saved, so a later unit change appears only in a new adapter.
 * Each row derives its display values through BodyFatShowDataCalculationUtils and shows dashes
 * when that returns null. Subclasses implement onItemClick, which receives the tapped row's entity
 * and position.
 */
package com.norraFen.yjsh.activity.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;

import java.util.List;

import ycbase.runchinaup.adapter.BaseRecycleAdapter;
import ycbase.runchinaup.adapter.BaseRecycleTag;
import ycbase.runchinaup.util.common.DateTimeUtils;

public abstract class HistoryDataAdapter extends BaseRecycleAdapter<BodyFatEntity, HistoryDataAdapter.ViewHolder> {

    /**
     * Unit preference cached for every row; the constructor leaves it non-null.
     */
    private WeightUnitBean unitBean = null;

    public HistoryDataAdapter(Context context, List<BodyFatEntity> historyDataEntityList) {
        super(context, historyDataEntityList);
        unitBean = SharedPrefereceCurrentUnit.read();
        // When nothing is stored, a fresh bean set to kg is used for this adapter.
        if (null == unitBean) {
            unitBean = new WeightUnitBean();
            // 0: kg, 1: 斤
            unitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
    }

    @Override
    public int loadItemView() {
        return R.layout.item_history_data_layout;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(final ViewHolder holder, final BodyFatEntity data, final int position) {
        // region View
        // 时间 yy-MM-dd HH:mm
        String time = DateTimeUtils.getDateBySecond(data.getDate(), "yy-MM-dd HH:mm");
        holder.historyDataItemTimeTv.setText(time);
        // body fat entity
        TVBodyFat tvBodyFat = BodyFatShowDataCalculationUtils.getTvBodyFat(data);
        // A null result means no display values could be derived for this entity.
        if (tvBodyFat != null) {
            // 体重
            if (unitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                // Calling String.format without a Locale uses the device default, so the decimal
                // separator can differ between devices.
                holder.historyDataItemWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight()));
                holder.historyDataItemWeightUnitTv.setText(R.string.weight_unit_kg);
            } else {
                // The jin figure is the kg weight doubled, so 60.0 kg shows as "120.0" with the
                // jin label.
                holder.historyDataItemWeightTv.setText(String.format("%.1f", tvBodyFat.getWeight() * 2.0));
                holder.historyDataItemWeightUnitTv.setText(R.string.weight_unit_jin);
            }
            // 脂肪率
            holder.historyDataItemBodyFatTv.setText(String.format("%.1f%%", tvBodyFat.getRatioOfFat()));
            // 肌肉率
            holder.historyDataItemMuscleTv.setText(String.format("%.1f%%", tvBodyFat.getRatioOfMuscle()));
        } else {
            // Only the three number fields get dashes; the unit label is not set on this path.
            holder.historyDataItemWeightTv.setText("--");
            holder.historyDataItemBodyFatTv.setText("--%");
            holder.historyDataItemMuscleTv.setText("--%");
        }
        // endregion

        // region 触发
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data, position);
            }
        });
        // endregion
    }

    /**
     * 点击条目监听时触发
     *
     * @param data     数据
     * @param position 索引
     */
    protected abstract void onItemClick(BodyFatEntity data, int position);

    /**
     * Holds one row's five text views, looked up by the BindView ids.
     */
    static class ViewHolder extends BaseRecycleTag {
        @BindView(R.id.history_data_item_time_tv)
        TextView historyDataItemTimeTv;
        @BindView(R.id.history_data_item_weight_tv)
        TextView historyDataItemWeightTv;
        @BindView(R.id.history_data_item_weight_unit_tv)
        TextView historyDataItemWeightUnitTv;
        @BindView(R.id.history_data_item_bodyfat_tv)
        TextView historyDataItemBodyFatTv;
        @BindView(R.id.history_data_item_muscle_tv)
        TextView historyDataItemMuscleTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
