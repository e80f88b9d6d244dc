/*
 * Feeds a grid from a list of RecommendBean that the caller hands over through
 * setRecommendBeanList. Each row view is inflated once and then recycled. A ViewHolder kept in the
 * view's tag means the cover and title views are looked up only on inflation, and getView just
 * rebinds the image URL and title for the new position.
 */
package com.norraFen.yjsh.activity.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraFen.yjsh.R;

import java.util.List;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.shaper.RoundRectImageShaper;

/**
 * The recommended-article cards of home, one per grid column: the cover image over the title.
 */
public class RecommendListAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendBean> recommendBeanList;

    public RecommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference; the grid is redrawn here.
     */
    public void setRecommendBeanList(List<RecommendBean> recommendBeanList) {
        // Later changes the caller makes to the same list show only after another
        // notifyDataSetChanged.
        this.recommendBeanList = recommendBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No list yet counts as empty.
        return recommendBeanList == null ? 0 : recommendBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its item when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is on offer, so a fresh one is inflated and its
        // holder is stored in the tag. Otherwise the holder in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_list_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecommendBean recommendBean = recommendBeanList.get(position);
        viewHolder.coverImgView.displayImage(recommendBean.getImgUrl());
        viewHolder.titleTxtView.setText(recommendBean.getTitle());
        return convertView;
    }

    class ViewHolder {
        private SketchImageView coverImgView;
        private TextView titleTxtView;

        ViewHolder(View itemView) {
            coverImgView = itemView.findViewById(R.id.item_recommend_cover_imgView);
            // Rounded top corners, set once per holder.
            coverImgView.getOptions().setShaper(new RoundRectImageShaper(20, 20, 0, 0));
            titleTxtView = itemView.findViewById(R.id.item_recommend_title_txtView);
        }
    }
}
