/*
 * Rent status screen that shows its layout and, after the base setup, gives the title bar a
 * transparent background, white back icon, white text and the rent title.
 */
package com.norraFen.yjsh.activity.rent;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;

public class RentStatusActivity extends TitleActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_pay_status_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImage(R.mipmap.icon_back_w);
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setTitle(R.string.rent_scale);
    }

}
