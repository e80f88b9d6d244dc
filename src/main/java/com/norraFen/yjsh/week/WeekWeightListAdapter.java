/*
 * Supplies an AdapterView with one row per weekday weight. The caller hands in the list with
 * setWeekWeightBeanList, and getCount reports its size, or zero while no list is set. getView
 * inflates or reuses a row, caching its three child views in a ViewHolder kept as the view's tag,
 * and colours each row by whether its weight is above zero.
 */
package com.norraFen.yjsh.week;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraFen.yjsh.R;

import java.util.List;

/**
 * 每周体重列表适配器
 */
public class WeekWeightListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the bean of the row being bound; getView overwrites it on every call, so it carries
     * nothing from one row to the next.
     */
    private WeekWeightBean weekWeightBean;
    private List<WeekWeightBean> weekWeightBeanList;

    public WeekWeightListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, so changes made to it later show up the next time rows are
     * drawn.
     */
    public void setWeekWeightBeanList(List<WeekWeightBean> weekWeightBeanList) {
        this.weekWeightBeanList = weekWeightBeanList;
    }

    @Override
    public int getCount() {
        return weekWeightBeanList == null ? 0 : weekWeightBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return weekWeightBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // stays the same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // With no view to recycle, the row is inflated with attachToRoot false, leaving the parent
        // to add it, and its holder goes into the tag; a recycled view already carries a holder,
        // which saves the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_week_weight_value_list_layout, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        weekWeightBean = weekWeightBeanList.get(i);
        // Zero counts as empty along with negatives: 0.0 gets the grey circle and grey text, while
        // 0.1 gets orange.
        if (weekWeightBean.getWeight() <= 0) {
            //显示灰色
            viewHolder.weightView.setBackgroundResource(R.drawable.bg_circle_c8c8c8);
            viewHolder.weightValueTxtView.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            //橙色
            viewHolder.weightView.setBackgroundResource(R.drawable.bg_circle_f49b20);
            viewHolder.weightValueTxtView.setTextColor(Color.parseColor("#F5A623"));
        }
        // String concatenation formats the float, so 60 shows as 60.0 and 65.5 as 65.5.
        viewHolder.weightValueTxtView.setText("" + weekWeightBean.getWeight());
        viewHolder.weekTxtView.setText(weekWeightBean.getWeek());
        return view;
    }


    class ViewHolder {

        private TextView weightValueTxtView, weekTxtView;
        private View weightView;

        public ViewHolder(View view) {
            weightView = view.findViewById(R.id.item_week_weight_view);
            weightValueTxtView = view.findViewById(R.id.item_week_weight_value_txtView);
            weekTxtView = view.findViewById(R.id.item_week_weight_week_txtView);
        }
    }
}
