/*
 * Screen that gives TitleActivity its layout and, after the base setup in initView, sets the title
 * bar text to the message string.
 */
package com.norraFen.yjsh.activity.message;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.base.TitleActivity;

public class MessageCenterActivity extends TitleActivity {

    @Override
    public int loadLayout() {
        return R.layout.activity_message_center_layout;
    }

    @Override
    public void initView() {
        super.initView();

        titleBar.setTitle(R.string.message);
    }

}
