// Stand-in for the ycbase library's BaseRecycleAdapter: a RecyclerView adapter over the caller's own
// list. The subclass names the item layout, creates the holder and fills it.
package ycbase.runchinaup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecycleAdapter<T, K extends BaseRecycleTag> extends RecyclerView.Adapter<K> {

    protected Context context;
    /** The caller's list itself, so its later changes show after notifyDataSetChanged. */
    protected List<T> datas;

    public BaseRecycleAdapter(Context argContext, List<T> argDatas) {
        context = argContext;
        datas = argDatas;
    }

    /** Layout resource of one item. */
    public abstract int loadItemView();

    /** Creates the holder for a newly inflated item view. */
    public abstract K instanceTag(View convertView);

    /** Shows the item at position in the holder. */
    public abstract void handDataAndView(K holder, T data, int position);

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(loadItemView(), parent, false);
        return instanceTag(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        handDataAndView(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
