/*
 * Feeds a list view with course rows. The caller hands in a list of CourseBean, and getView binds
 * one entry per row into a recycled layout whose child views are cached in a ViewHolder stored as
 * the row's tag. Every row shows the course image, the title, a date converted from a numeric
 * string, and the same type label.
 */
package com.norraFen.yjsh.activity.course;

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

import ycbase.runchinaup.util.common.DateTimeUtils;

/**
 * 课程列表的适配器
 */
public class CourseListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only replaces the reference and does not refresh the adapter, so the caller must call
     * notifyDataSetChanged afterwards for the list view to redraw.
     */
    public void setCourseBeanList(List<CourseBean> courseBeanList) {
        this.courseBeanList = courseBeanList;
    }

    private List<CourseBean> courseBeanList;

    public CourseListAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before any data arrives.
        return courseBeanList == null ? 0 : courseBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the entry bound by the most recent getView call and is reassigned for each row.
     */
    private CourseBean courseBean;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            // New rows are inflated against parent without attaching. The holder is stored as the
            // tag so that recycled rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_list_layout,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        courseBean=courseBeanList.get(position);
        viewHolder.iconImgView.displayImage(courseBean.getImages());
        viewHolder.titleTxtView.setText(courseBean.getTitle());
        // Long.parseLong throws NumberFormatException if the stored date is not a plain integer
        // string.
        viewHolder.dateTxtView.setText(DateTimeUtils.getDateBySecond2(Long.parseLong(courseBean.getDate())));
        viewHolder.typeTxtView.setText(context.getResources().getString(R.string.articel));
        return convertView;
    }
    class ViewHolder{
        private SketchImageView iconImgView;
        private TextView titleTxtView;
        private TextView dateTxtView;


        private TextView  typeTxtView;
        public ViewHolder(View itemView){
            iconImgView = itemView.findViewById(R.id.item_course_poster_imgView);
            // The shaper is set once when the holder is made, so recycled rows keep the same
            // rounded corners.
            iconImgView.getOptions().setShaper(new RoundRectImageShaper(20,20,0,0));

            typeTxtView =itemView.findViewById(R.id.item_course_type_txtView);

            titleTxtView = itemView.findViewById(R.id.item_course_title_txtView);


            dateTxtView = itemView.findViewById(R.id.item_course_date_txtView);


        }

    }
}
