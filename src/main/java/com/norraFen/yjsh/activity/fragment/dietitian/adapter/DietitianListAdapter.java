/*
 * List adapter that shows one dietitian search result per row. It gives BaseListAdapter the row
 * layout and a holder factory, and handDataAndView fills the holder's header image, nickname and
 * number from a SearchDietitianResultBean. The holder's fields are annotated for the Butter Knife
 * binding class in the same package. Taps on the row button go to onButtonOnClick, which is empty
 * here, so a subclass must override it for the tap to do anything.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.UserUtil;
import com.norraFen.yjsh.netModule.entity.dietitian.SearchDietitianResultBean;
import com.norraFen.yjsh.views.RoundTextView;

import java.util.List;

import me.panpf.sketch.SketchImageView;

import ycbase.runchinaup.adapter.BaseListAdapter;
import ycbase.runchinaup.adapter.BaseListTag;

public class DietitianListAdapter extends BaseListAdapter<SearchDietitianResultBean, DietitianListAdapter.ViewHolder> {

    public DietitianListAdapter(Context argContext, List<SearchDietitianResultBean> argDatas) {
        super(argContext, argDatas);
    }

    @Override
    public int loadItemView() {
        return R.layout.item_dietitian_info;
    }

    @Override
    public ViewHolder instanceTag(View view) {
        return new ViewHolder(view);
    }

    protected void onButtonOnClick(SearchDietitianResultBean dietitianBean) {
        
    }
    
    @Override
    public void handDataAndView(ViewHolder viewHolder, SearchDietitianResultBean dietitianBean, int position) {

        UserUtil.showHeader(viewHolder.dietitianHeaderSiv, dietitianBean.getIconUrl());
        viewHolder.dietitianNameTv.setText(dietitianBean.getNickName());
        viewHolder.dietitianNumberTv.setText(dietitianBean.getNumber());
        // A new listener is set on every bind and captures this bind's bean. A recycled row's
        // button therefore reports the bean it shows now, not the one it showed before.
        viewHolder.dietitianAssociationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonOnClick(dietitianBean);
            }
        });
    }

    public static class ViewHolder extends BaseListTag {

        @BindView(R.id.dietitian_item_header_siv)
        SketchImageView dietitianHeaderSiv;
        @BindView(R.id.dietitian_item_name_tv)
        TextView dietitianNameTv;
        @BindView(R.id.dietitian_item_number_tv)
        TextView dietitianNumberTv;
        @BindView(R.id.dietitian_item_association_btn)
        RoundTextView dietitianAssociationBtn;

        public ViewHolder(View argItemView) {
            super(argItemView);
        }
    }
}
