/*
 * Plain BaseAdapter that lists DietitianBean rows, each showing a circular avatar, the nickname
 * and the value of getServerNumber. The list is set from outside by reference and is null until
 * then, which getCount reports as zero rows. getView inflates a row once, stores a ViewHolder in
 * the view's tag and reuses both for recycled rows.
 */
package com.norraFen.yjsh.activity.fragment.dietitian.agent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraFen.yjsh.R;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;

/**
 * 营养师列表适配器
 */

public class DietitianListAdapter extends BaseAdapter {

    private Context context;
    private List<DietitianBean> dietitianBeanList;

    /**
     * Holds whichever bean was bound last. getView overwrites it on every call, so it carries no
     * per-row state.
     */
    private DietitianBean dietitianBean;

    public DietitianListAdapter(Context argContext) {
        this.context = argContext;
    }

    /**
     * Stores the reference without copying; the caller must call notifyDataSetChanged for the
     * ListView to redraw.
     */
    public void setDietitianBeanList(List<DietitianBean> dietitianBeanList) {
        this.dietitianBeanList = dietitianBeanList;
    }

    @Override
    public int getCount() {
        return dietitianBeanList == null ? 0 : dietitianBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes the list has been set and that position is below getCount.
        return dietitianBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is cached in the tag. Otherwise the cached holder is reused and only the data below is
        // rebound.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dietitian_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }  else {
            holder = (ViewHolder) convertView.getTag();
        }

        dietitianBean = dietitianBeanList.get(position);

        holder.iconImgView.displayImage(dietitianBean.getIconUrl());
        holder.nickNameTxtView.setText(dietitianBean.getNickName());
        holder.serverNumberTxtView.setText(dietitianBean.getServerNumber());

        return convertView;
    }

    class ViewHolder {
        private SketchImageView iconImgView;
        private TextView nickNameTxtView;
        private TextView serverNumberTxtView;

        public ViewHolder(View itemView) {

            iconImgView = itemView.findViewById(R.id.item_dietitian_icon_imgView);
            // The circle processor is set once per inflated row, so recycled rows keep round
            // avatars.
            iconImgView.getOptions().setProcessor(CircleImageProcessor.getInstance());
            nickNameTxtView = itemView.findViewById(R.id.item_dietitian_name_txtView);
            serverNumberTxtView = itemView.findViewById(R.id.item_dietitian_number_txtView);
        }
    }
}
