/*
 * Fills one list row per VIP user who is in service: avatar, name, latest plan date, remaining
 * days, leave, start and target weight in kg or jin, a progress bar, and a service date range. The
 * weight unit and the logged-in user's role are read from shared preferences in the constructor.
 * refreshWithUnit rereads the unit and redraws. loadItemView and instanceTag supply the row layout
 * and holder that handDataAndView fills. Row clicks go to the abstract onItemClick and the
 * overridable onEditServiceTime, so subclasses decide what each tap does.
 */
package com.norraFen.yjsh.activity.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.role.RoleType;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataUtil;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycbase.runchinaup.adapter.BaseListAdapter;
import ycbase.runchinaup.adapter.BaseListTag;
import ycbase.runchinaup.util.common.DateTimeUtils;

public abstract class VIPUserInServiceListAdapter extends BaseListAdapter<VipUserBean, VIPUserInServiceListAdapter.ViewHolder> {


    /**
     * Chooses kg or jin formatting in handDataAndView; never null after the constructor or
     * refreshWithUnit.
     */
    private WeightUnitBean weightUnitBean = null;
    /**
     * Picks which service-date row is shown; read only in the constructor, so a later role change
     * is not seen by this adapter.
     */
    private RoleType roleType = null;

    public VIPUserInServiceListAdapter(Context context, List<VipUserBean> datas) {
        super(context, datas);
        weightUnitBean = SharedPrefereceCurrentUnit.read();
        // No saved unit falls back to kg.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }

        UserEntity userEntity = SharedPrefereceLoginUser.read();
        roleType = RoleType.getRoleType(userEntity.getRole());
    }


    public void refreshWithUnit() {

        weightUnitBean = SharedPrefereceCurrentUnit.read();
        // With no saved unit, kg is used as in the constructor.
        if (weightUnitBean == null) {
            weightUnitBean = new WeightUnitBean();
        }
        // Redraws every visible row so the newly read unit is applied.
        notifyDataSetChanged();

    }


    @Override
    public int loadItemView() {
        return R.layout.item_vip_user_list_layout;
    }

    @Override
    public VIPUserInServiceListAdapter.ViewHolder instanceTag(View convertView) {
        return new VIPUserInServiceListAdapter.ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(final VIPUserInServiceListAdapter.ViewHolder viewHolder, final VipUserBean vipUserBean, final int position) {

        UserUtil.showHeader(viewHolder.iconImgView, vipUserBean.getIconUrl());
        viewHolder.iconImgView.displayImage(vipUserBean.getIconUrl());
        viewHolder.nameTxtView.setText(vipUserBean.getNickName());

        // The date arrives as a numeric string; Long.valueOf throws NumberFormatException on
        // non-numeric text. Zero stands for no plan.
        long latelyDate = Long.valueOf(vipUserBean.getLatelyDate());
        if (latelyDate == 0) {
            viewHolder.dateTxtView.setText(R.string.no_plan);
        } else {
            viewHolder.dateTxtView.setText(DateTimeUtils.getDateBySecond(latelyDate));
        }

        // Concatenating with an empty string turns the count into text, so setText cannot treat a
        // number as a string resource id.
        viewHolder.dayTxtView.setText("" + vipUserBean.getLeaveDays());


        String txtLeaveWeight;
        String txtStartWeight;
        String txtTargetWeight;

        // unit 1 is jin (half a kilogram), everything else is shown in kg
        if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
            // Values are in kg and shown with one decimal, for example 62.34 gives "62.3".
            txtLeaveWeight = String.format("%.1f", vipUserBean.getLeaveWeight());
            txtStartWeight = String.format("%.1f", vipUserBean.getStartWeight());
            txtTargetWeight = String.format("%.1f", vipUserBean.getTargetWeight());

            viewHolder.valueUnitTxtView.setText(R.string.weight_unit_kg);
            viewHolder.startWeightUnitTv.setText(R.string.weight_unit_kg);
            viewHolder.targetWeightUnitTv.setText(R.string.weight_unit_kg);
        } else {
            // Doubling turns kg into jin, for example 62.3 kg gives "124.6".
            txtLeaveWeight = String.format("%.1f", vipUserBean.getLeaveWeight() * 2f);
            txtStartWeight = String.format("%.1f", vipUserBean.getStartWeight() * 2f);
            txtTargetWeight = String.format("%.1f", vipUserBean.getTargetWeight() * 2f);

            viewHolder.valueUnitTxtView.setText(R.string.weight_unit_jin);
            viewHolder.startWeightUnitTv.setText(R.string.weight_unit_jin);
            viewHolder.targetWeightUnitTv.setText(R.string.weight_unit_jin);
        }


        // Tested on the raw kg leave weight, so the unit does not matter. Zero or below shows the
        // completed label; anything else shows the not-complete view.
        if (vipUserBean.getLeaveWeight() <= 0) {
            //计划已经结束

            viewHolder.planHadCompleteTv.setVisibility(View.VISIBLE);
            viewHolder.planNotCompleteTv.setVisibility(View.GONE);
        } else {
            viewHolder.planHadCompleteTv.setVisibility(View.GONE);
            viewHolder.planNotCompleteTv.setVisibility(View.VISIBLE);
        }

        viewHolder.leaveWeightTxtView.setText(txtLeaveWeight);
        viewHolder.startWeightTxtView.setText(txtStartWeight);
        viewHolder.targetWeightTxtView.setText(txtTargetWeight);

        // Computed from the raw kg values, so the bar does not change with the display unit. The
        // bar's max is 1, set in ViewHolder.
        float progress = BodyFatDataUtil.getProgress(vipUserBean.getTargetWeight(), vipUserBean.getStartWeight(), vipUserBean.getLeaveWeight());

        viewHolder.ycProgressBarView.setValue(progress);

        switch (roleType) {
            case Agent_User:
                viewHolder.serviceTimeLayoutForAgent.setVisibility(View.VISIBLE);
                viewHolder.serviceTimeLayoutForDietitian.setVisibility(View.GONE);

                // The start date uses the yyyy.MM.dd pattern and the end date uses MM.dd, joined
                // by a hyphen, so the end of the range omits the year. Both strings must parse as
                // longs.
                String agentServiceDate = DateTimeUtils.getDateBySecond(Long.valueOf(vipUserBean.getStartDate()).longValue(), "yyyy.MM.dd");
                agentServiceDate = agentServiceDate + "-" + DateTimeUtils.getDateBySecond(Long.valueOf(vipUserBean.getEndDate()).longValue(), "MM.dd");
                viewHolder.serviceDateForAgentTv.setText(agentServiceDate);
                break;
            case Dietitian_User:

                // Same range text as for agents, but placed in the dietitian row, whose click
                // opens onEditServiceTime.
                viewHolder.serviceTimeLayoutForAgent.setVisibility(View.GONE);
                viewHolder.serviceTimeLayoutForDietitian.setVisibility(View.VISIBLE);

                String dietitianServiceDate = DateTimeUtils.getDateBySecond(Long.valueOf(vipUserBean.getStartDate()).longValue(), "yyyy.MM.dd");
                dietitianServiceDate = dietitianServiceDate + "-" + DateTimeUtils.getDateBySecond(Long.valueOf(vipUserBean.getEndDate()).longValue(), "MM.dd");
                viewHolder.serviceDateForDietitianTv.setText(dietitianServiceDate);

                break;
            // Other roles hide only the agent row.
            default:
                viewHolder.serviceTimeLayoutForAgent.setVisibility(View.GONE);
                break;
        }//end switch


        // Listeners are set again on every bind, so a reused row view reports the bean and
        // position it currently shows.
        viewHolder.inServiceUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(vipUserBean, true, position);
            }
        });


        // Tapping the health-data area reports false, which separates it from the personal-info
        // tap above.
        viewHolder.inServiceUserHealthDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(vipUserBean, false, position);
            }
        });

        // Attached for every role, but only the dietitian case in the switch makes this row
        // visible.
        viewHolder.serviceTimeLayoutForDietitian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditServiceTime(vipUserBean);
            }
        });

    }

    /***
     * 修改服务时间
     * @param vipUserBean
     */
    protected void onEditServiceTime(VipUserBean vipUserBean) {

    }

    /**
     * clickPersonInfoLayout is true for taps on the user layout and false for taps on the
     * health-data layout.
     */
    protected abstract void onItemClick(VipUserBean vipUserBean, boolean clickPersonInfoLayout, int position);


    static class ViewHolder extends BaseListTag {
        private SketchImageView iconImgView;
        private TextView nameTxtView;
        private TextView dateTxtView;
        private TextView leaveWeightTxtView;
        private TextView dayTxtView;
        private TextView startWeightTxtView;
        private TextView targetWeightTxtView;
        private YCProgressBarView ycProgressBarView;

        @BindView(R.id.in_service_user_layout)
        View inServiceUserLayout;

        @BindView(R.id.in_service_user_health_data_layout)
        View inServiceUserHealthDataLayout;

        @BindView(R.id.item_vip_user_target_value_unit_txtView)
        TextView valueUnitTxtView;

        @BindView(R.id.item_vip_user_start_weight_value_unit_txtView)
        TextView startWeightUnitTv;

        @BindView(R.id.item_vip_user_target_weight_value_unit_txtView)
        TextView targetWeightUnitTv;


        @BindView(R.id.in_service_vip_for_agent_layout)
        View serviceTimeLayoutForAgent;

        @BindView(R.id.in_service_time_vip_for_agent_tv)
        TextView serviceDateForAgentTv;

        @BindView(R.id.in_service_vip_for_dietitian_layout)
        View serviceTimeLayoutForDietitian;

        @BindView(R.id.in_service_time_vip_for_dietitian_tv)
        TextView serviceDateForDietitianTv;

        @BindView(R.id.plan_had_complete_tv)
        TextView planHadCompleteTv;

        @BindView(R.id.plan_not_complete_layout)
        View planNotCompleteTv;


        public ViewHolder(View itemView) {
            super(itemView);
            iconImgView = itemView.findViewById(R.id.item_vip_user_icon_imgView);
            // The circle processor is set once per holder, so every avatar later shown in it is
            // cropped round.
            iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());
            nameTxtView = itemView.findViewById(R.id.item_vip_user_name_txtView);
            dateTxtView = itemView.findViewById(R.id.item_vip_user_date_txtView);
            leaveWeightTxtView = itemView.findViewById(R.id.item_vip_user_target_value_txtView);
            dayTxtView = itemView.findViewById(R.id.item_vip_user_day_value_txtView);
            startWeightTxtView = itemView.findViewById(R.id.item_vip_user_start_weight_value_txtView);
            targetWeightTxtView = itemView.findViewById(R.id.item_vip_user_target_weight_value_txtView);
            ycProgressBarView = itemView.findViewById(R.id.item_vip_user_progressView);
            // A max of 1 means setValue takes a fraction of the plan done rather than a
            // percentage.
            ycProgressBarView.setMax(1f);
        }
    }

}
