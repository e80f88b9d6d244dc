// Stand-in for the ycbase library's BaseRecycleTag: a RecyclerView holder that binds the subclass's
// @BindView fields through ButterKnife.
package ycbase.runchinaup.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseRecycleTag extends RecyclerView.ViewHolder {

    public BaseRecycleTag(View argItemView) {
        super(argItemView);
        // Finds the checked-in <Holder>_ViewBinding class by name; holders without one stay as they are.
        ButterKnife.bind(this, argItemView);
    }
}
