// Stand-in for the ycbase library's BaseListTag: the row holder of a BaseListAdapter. It binds
// the subclass's @BindView fields through ButterKnife.
package ycbase.runchinaup.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class BaseListTag {

    public BaseListTag(View argItemView) {
        // Finds the checked-in <Holder>_ViewBinding class by name; holders without one stay as they are.
        ButterKnife.bind(this, argItemView);
    }
}
