// Stand-in for the ycbase library's BaseListAdapter: a ListView adapter over the caller's own list.
// The subclass names the row layout, creates the row tag and fills it.
package ycbase.runchinaup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T, K extends BaseListTag> extends BaseAdapter {

    protected Context context;
    /** The caller's list itself, so its later changes show after notifyDataSetChanged. */
    protected List<T> datas;

    public BaseListAdapter(Context argContext, List<T> argDatas) {
        context = argContext;
        datas = argDatas;
    }

    /** Layout resource of one row. */
    public abstract int loadItemView();

    /** Creates the tag for a newly inflated row. */
    public abstract K instanceTag(View convertView);

    /** Shows the item at position in the row's tag. */
    public abstract void handDataAndView(K tag, T data, int position);

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        K tag;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(loadItemView(), parent, false);
            tag = instanceTag(convertView);
            convertView.setTag(tag);
        } else {
            // Reused row: its tag was set when it was first inflated.
            tag = (K) convertView.getTag();
        }
        handDataAndView(tag, getItem(position), position);
        return convertView;
    }
}
