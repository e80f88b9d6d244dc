/*
 * Shows HomeMemberSimpleInfoBean entries in the member picker list. The logged-in user's name is
 * drawn in the primary colour and every other name in black. Subclasses implement onItemClick,
 * which receives the bean of the tapped row.
 */
package com.norraFen.yjsh.activity.member;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.views.popupwindow.HomeMemberSimpleInfoBean;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.adapter.BaseRecycleAdapter;
import ycbase.runchinaup.adapter.BaseRecycleTag;

public abstract  class PopupMemberListAdapter extends BaseRecycleAdapter<HomeMemberSimpleInfoBean, PopupMemberListAdapter.ViewHolder> {
    public PopupMemberListAdapter(Context context, List<HomeMemberSimpleInfoBean> datas) {
        super(context, datas);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_popup_member_list_layout;
    }

    @Override
    public ViewHolder instanceTag(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void handDataAndView(ViewHolder viewHolder, final HomeMemberSimpleInfoBean popupItemBean, int i) {
        // UserUtil.showHeader loads the avatar into the holder's view.
        UserUtil.showHeader(viewHolder.iconImgView, popupItemBean.getIconUrl());
        viewHolder.nameTxtView.setText(popupItemBean.getNickName());
        if (popupItemBean.isUser()) {
            viewHolder.nameTxtView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.nameTxtView.setTextColor(context.getResources().getColor(R.color.black));
        }
        // A new listener is set on every bind and replaces the previous item's listener, so a
        // reused row reports the bean it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(popupItemBean);
            }
        });
    }

    /**
     * Both views are assigned by PopupMemberListAdapter$ViewHolder_ViewBinding, not in this
     * constructor.
     */
    static class ViewHolder extends BaseRecycleTag {

        @BindView(R.id.item_popup_member_icon_imgView)
        SketchImageView iconImgView;
        @BindView(R.id.item_popup_member_name_txtView)
        TextView nameTxtView;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Receives the exact bean bound to the clicked row, either the user entry or a member entry,
     * distinguishable by isUser.
     */
    protected abstract void onItemClick(HomeMemberSimpleInfoBean popupItemBean);
}
