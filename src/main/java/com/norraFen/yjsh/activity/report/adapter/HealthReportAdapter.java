/*
 * Shows each health metric as a foldable list row. For every HealthDataBean it sets the icon and
 * name, picks the result text and color by the metric's result index, shows the value followed by
 * its unit, and passes the result bean to the row's report chart. Tapping a row's top strip flips
 * the bean's fold flag and redraws the list, so fold state lives in the data items, not in the
 * views. loadItemView and instanceTag give the base adapter the row layout and a holder for it.
 */
package com.norraFen.yjsh.activity.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.sdkCore.bean.BodyFatShowResutBean;
import com.norraFen.yjsh.sdkCore.bean.HealthDataBean;
import com.norraFen.yjsh.views.HealthReportView.HealthReportView;

import java.util.List;

import ycbase.runchinaup.adapter.BaseRecycleAdapter;
import ycbase.runchinaup.adapter.BaseRecycleTag;

public class HealthReportAdapter extends BaseRecycleAdapter<HealthDataBean, HealthReportAdapter.ViewHolder> {

    public HealthReportAdapter(Context context, List<HealthDataBean> healthDataBeanList) {
        super(context, healthDataBeanList);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_health_report_list_layout;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(final ViewHolder holder, final HealthDataBean data, int position) {

        // region 数据展示
        holder.healthReportIconIv.setImageResource(data.getNameIcon());
        holder.healthReportNameTv.setText(data.getNameStrId());
        // 折叠状态信息
        holder.healthReportBottomDetailLayout.setVisibility(data.isFold() ? View.GONE : View.VISIBLE);
        holder.healthReportCursorIv.setImageResource(data.isFold() ? R.mipmap.ico_health_item_flod : R.mipmap.ico_health_item_unflod);
        // 数据初始化
        BodyFatShowResutBean bodyFatShowResutBean = data.getBodyFatShowResutBean();
        // The same result index selects from both the text list and the color list, so both must
        // hold at least index+1 entries. With index 2, the third text is shown in the third color.
        int dataResultIndex = bodyFatShowResutBean.getResultIndex();
        holder.healthReportResultTv.setText(bodyFatShowResutBean.getShowTextArray().get(dataResultIndex));
        holder.healthReportResultTv.setTextColor(bodyFatShowResutBean.getShowColorArray().get(dataResultIndex));
        // The unit string is appended directly, with no space between. For example, a value of
        // 21.5 and a unit of "kg" give "21.5kg".
        String showDataStr = bodyFatShowResutBean.getRealData() + context.getResources().getString(data.getUnitStrId());
        holder.healthReportDataTv.setText(showDataStr);
        holder.healthReportItemIntroductionTv.setText(data.getIntroductionStrId());
        // The chart receives the whole result bean, so it draws from the same index and data as
        // the labels above.
        holder.itemReportView.updateShow(bodyFatShowResutBean);
        // endregion

        // region 条目监听
        holder.healthReportTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setFold(!data.isFold());
                // notifyDataSetChanged rebinds every row, which reapplies the visibility and
                // cursor icon from the flipped flag.
                HealthReportAdapter.this.notifyDataSetChanged();
            }
        });
        // endregion
    }

    /**
     * Holds one row's nine views, looked up by the BindView ids.
     */
    public static class ViewHolder extends BaseRecycleTag {
        @BindView(R.id.health_report_item_top_layout)
        View healthReportTopLayout;
        @BindView(R.id.health_report_item_icon_iv)
        ImageView healthReportIconIv;
        @BindView(R.id.health_report_item_name_tv)
        TextView healthReportNameTv;
        @BindView(R.id.health_report_item_data_tv)
        TextView healthReportDataTv;
        @BindView(R.id.health_report_item_result_tv)
        TextView healthReportResultTv;
        @BindView(R.id.health_report_item_cursor_iv)
        ImageView healthReportCursorIv;
        @BindView(R.id.health_report_item_bottom_detail_layout)
        View healthReportBottomDetailLayout;
        @BindView(R.id.health_report_item_healthReportView)
        HealthReportView itemReportView;
        @BindView(R.id.health_report_item_introduction_tv)
        TextView healthReportItemIntroductionTv;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
