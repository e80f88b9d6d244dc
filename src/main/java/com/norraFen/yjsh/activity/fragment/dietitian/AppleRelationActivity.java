/*
 * Screen that supplies its layout to TitleActivity. Its initView runs the base initView first and
 * then sets the title bar text from a string resource.
 */
package com.norraFen.yjsh.activity.fragment.dietitian;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;

/**
 * 我的苹果
 */
public class AppleRelationActivity extends TitleActivity{
    @Override
    public int loadLayout() {
        return R.layout.activity_apple_relation_layout;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle(R.string.apple_relation);
    }
}
