/*
 * Binds country entries to rows that each show a name and a checkbox, and passes checkbox changes
 * on to a listener. The name comes from the Chinese or the English field, depending on whether the
 * locale language read once in the constructor is "zh". checkedStates maps each row position to a
 * checked flag. setCountryBeanList resets every position to false, and getView puts the stored
 * flag back onto recycled rows so a reused checkbox does not keep another row's state.
 */
package com.norraFen.yjsh.activity.user.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.utils.YCUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListAdapter extends BaseAdapter {
    private Context context;

    private List<CountryBean> countryBeansList;
    /**
     * Keyed by position, not by country, so it only matches the list last passed to
     * setCountryBeanList.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    private OnCheckedChangerListener onCheckedChangerListener;
    private boolean isChinese;

    public CountryListAdapter(Context argContext) {
        context = argContext;
        // Checked once, so a locale change while this adapter exists does not change which names
        // are shown.
        isChinese = YCUtils.getLocaleLanguage().equalsIgnoreCase("zh");
    }

    public interface OnCheckedChangerListener {
        void onCheckedChangerListener(int position, boolean isChecked, String value);
    }

    public void setOnCheckedChangerListener(OnCheckedChangerListener argListener) {
        onCheckedChangerListener = argListener;
    }

    public void setCountryBeanList(List<CountryBean> dataList) {
        this.countryBeansList = dataList;
        // Each position gets an explicit false so the lookup in getView finds an entry for every
        // row of the current list.
        for (int i = 0; i < countryBeansList.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public void setItemonChecked(int position, boolean ischecked) {
        checkedStates.put(position, ischecked);
    }

    @Override
    public int getCount() {
        // The list is null until setCountryBeanList runs, so the adapter can be attached before
        // the data arrives and simply shows nothing.
        return countryBeansList == null ? 0 : countryBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_country_list_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (isChinese) {
            holder.nameTxtView.setText(countryBeansList.get(position).getZh());
        } else {
            holder.nameTxtView.setText(countryBeansList.get(position).getEn());
        }
        // A final copy so the anonymous listener can read this row's name when it fires.
        final ViewHolder itemHolder = holder;
        // A recycled row keeps its old listener, which would report the wrong position, so a new
        // one is attached first. Because it is attached before setChecked, restoring the state can
        // fire it. For example, a reused box that was checked and is now set to false reports
        // (position, false, name).
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(position, isChecked);
                if (onCheckedChangerListener != null) {
                    onCheckedChangerListener.onCheckedChangerListener(position, isChecked, itemHolder.nameTxtView.getText().toString());
                }
            }
        });
        holder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }


    class ViewHolder {
        TextView nameTxtView;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            nameTxtView = itemView.findViewById(R.id.country_name);
            checkBox = itemView.findViewById(R.id.country_checkbox_view);
        }
    }
}
