/*
 * List adapter for VIP user rows. It hands BaseListAdapter the row layout and a holder factory,
 * and each bind shows the user's avatar and nickname from a VipUserBean. Taps on the agree button
 * are passed to onButtonClick with the bean and the row position. That hook is empty, so a
 * subclass must override it for the tap to do anything.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.netModule.entity.dietitian.VipUserBean;
import com.norraFen.yjsh.views.RoundTextView;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.adapter.BaseListAdapter;
import ycbase.runchinaup.adapter.BaseListTag;

public class NewVipUserListAdapter extends BaseListAdapter<VipUserBean, NewVipUserListAdapter.ViewHolder> {

    public NewVipUserListAdapter(Context argContext, List<VipUserBean> argDatas) {
        super(argContext, argDatas);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_new_vip_list_layout;
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    protected void onButtonClick(VipUserBean newVipUserBean, int position) {

    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, VipUserBean newVipUserBean, int position) {

        UserUtil.showHeader(viewHolder.newVipUserHeaderSiv, newVipUserBean.getIconUrl());
        viewHolder.newVipUserNickNameTv.setText(newVipUserBean.getNickName());
        // The listener is replaced on every bind and captures this bind's bean and position, so a
        // recycled row reports the item it shows now. The position is the one at bind time and
        // does not follow later changes to the list.
        viewHolder.newVipUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onButtonClick(newVipUserBean, position);
            }
        });
    }

    public static class ViewHolder extends BaseListTag {

        @BindView(R.id.item_new_vip_icon_imgView)
        SketchImageView newVipUserHeaderSiv;
        @BindView(R.id.item_new_vip_name_txtView)
        TextView newVipUserNickNameTv;
        @BindView(R.id.item_new_vip_agree_btn)
        RoundTextView newVipUserAgree;

        public ViewHolder(View argItemView) {
            super(argItemView);
        }
    }
}
