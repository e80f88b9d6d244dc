/*
 * Fills one ended-service VIP row per VipUserBean with avatar, name, last-data date, and the fat,
 * weight and body-fat ratio lost, and makes two row areas clickable. The weight unit is read once
 * from shared preferences when the adapter is built, and it decides whether amounts show in
 * kilograms or jin. Clicks go to the abstract onItemClick, which the owning page implements; a
 * flag tells the profile area apart from the health-data area.
 */
package com.norraFen.yjsh.activity.vip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

import ycbase.runchinaup.adapter.BaseListAdapter;
import ycbase.runchinaup.adapter.BaseListTag;
import ycbase.runchinaup.util.common.DateTimeUtils;

public abstract class VIPUserEndServiceListAdapter extends BaseListAdapter<VipUserBean, VIPUserEndServiceListAdapter.ViewHolder>
{
    /**
     * Read once in the constructor and never reloaded, so a unit change shows only in adapters
     * built afterwards.
     */
    private WeightUnitBean weightUnitBean=null;

    public VIPUserEndServiceListAdapter(Context context, List<VipUserBean> data)
    {
        super(context, data);

        weightUnitBean= SharedPrefereceCurrentUnit.read();
        // With no saved unit, the adapter falls back to kilograms.
        if (weightUnitBean==null)
        {
            weightUnitBean=new WeightUnitBean();
            weightUnitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);//0表示公斤,默认单位为公斤
        }
    }

    @Override
    public int loadItemView() {
        return R.layout.item_vip_user_end_service_list_layout;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder tagHolder, final VipUserBean data, int pos)
    {
        UserUtil.showHeader(tagHolder.iconImgView,data.getIconUrl());
        tagHolder.iconImgView.displayImage(data.getIconUrl());
        tagHolder.nameTxtView.setText(data.getNickName());

        // A value of 0 means the user has no plan. Any other value is formatted by
        // DateTimeUtils.getDateBySecond.
        final long lastDataDate=Long.valueOf(data.getLatelyDate());
        if (lastDataDate==0)
        {
            //没有计划
            tagHolder.lastDataDateTxtView.setText(R.string.no_plan);
        }else
        {
            tagHolder.lastDataDateTxtView.setText(DateTimeUtils.getDateBySecond(lastDataDate));
        }

        float cutFat=data.getReduceFat();
        float cutWeight=data.getReduceWeight();

        String fatText="";
        String weightText="";

        // Every unit other than UNIT_JIN shows kilograms; for example, a reduction of 3.46 renders
        // as "3.5" followed by the kg suffix.
        if (weightUnitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN)
        {
            fatText=String.format("%.1f", cutFat)+context.getResources().getString(R.string.weight_unit_kg);
            weightText=String.format("%.1f", cutWeight)+context.getResources().getString(R.string.weight_unit_kg);
        }else
        {
            // Doubling converts kilograms to jin (1 kg is 2 jin). For example, 1.25 becomes 2.5
            // and renders as "2.5" followed by the jin suffix.
            cutFat=cutFat*2;
            cutWeight=cutWeight*2;
            fatText=String.format("%.1f", cutFat)+context.getResources().getString(R.string.weight_unit_jin);
            weightText=String.format("%.1f", cutWeight)+context.getResources().getString(R.string.weight_unit_jin);
        }

        tagHolder.cutFatTv.setText(fatText);
        tagHolder.cutWeightTv.setText(weightText);
        // The ratio is shown as a percentage with one decimal and no unit conversion; for example,
        // 4.36 becomes "4.4%".
        tagHolder.cutBodyFatTv.setText(String.format("%.1f%%",data.getReduceRatioOfFat()));

        // Listeners are set again on every bind because rows are reused. Each one captures this
        // call's data, so a recycled row reports the bean it now shows.
        tagHolder.endServiceUserLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onItemClick(data, true);
            }
        });
        tagHolder.endServiceHealthDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onItemClick(data, false);
            }
        });
    }

    /**
     * Implemented by the owner: clickToUserInfo is true for the user area and false for the
     * health-data area.
     */
    protected abstract void onItemClick(VipUserBean bean, boolean clickToUserInfo);

    static class ViewHolder extends BaseListTag
    {
        /**
         * Bound by VIPUserEndServiceListAdapter$ViewHolder_ViewBinding; the other views are looked
         * up by hand in the constructor.
         */
        @BindView(R.id.end_service_user_layout)
        View endServiceUserLayout;
        @BindView(R.id.end_service_user_health_data_layout)
        View endServiceHealthDataLayout;

        private SketchImageView iconImgView;
        private TextView nameTxtView;
        private TextView lastDataDateTxtView;
        private TextView cutFatTv;
        private TextView cutWeightTv;
        private TextView cutBodyFatTv;

        public ViewHolder(View rootView)
        {
            super(rootView);
            iconImgView = rootView.findViewById(R.id.item_vip_user_icon_imgView);
            // The circle processor is set once per holder, so every avatar this row later shows is
            // cropped round.
            iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());
            nameTxtView = rootView.findViewById(R.id.item_vip_user_name_txtView);
            lastDataDateTxtView = rootView.findViewById(R.id.item_vip_user_date_txtView);

            cutFatTv=rootView.findViewById(R.id.end_service_user_cut_fat_tv);

            cutWeightTv = rootView.findViewById(R.id.end_service_user_cut_weight_tv);
            cutBodyFatTv = rootView.findViewById(R.id.end_service_user_cut_body_fat_tv);
        }
    }
}
