/*
 * Fragment that only supplies its layout resource to BaseFragment; its initView adds no setup of
 * its own.
 */
package com.norraFen.yjsh.activity.fragment.community;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.BaseFragment;

/**
 * 社区
 */
public class CommunityFragment extends BaseFragment {
    @Override
    protected int loadLayout() {
        return R.layout.fragment_community_layout;
    }

    @Override
    protected void initView() {
    }
}
