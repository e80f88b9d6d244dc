/*
 * Guide screen that, as soon as its view is set up, records that the first launch is over and then
 * hands off to the login screen.
 */
package com.norraFen.yjsh.activity;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLaunch;
import com.norraFen.yjsh.sharedpreferences.bean.LaunchCfgBean;

public class GuideActivity extends BaseActivity
{
    @Override
    public int loadLayout()
    {
        return R.layout.activity_guide_layout;
    }

    @Override
    public void initView()
    {
        // A fresh bean overwrites the saved launch settings with first set to false, so
        // WelcomeActivity skips this screen on later launches.
        LaunchCfgBean launchCfgBean=new LaunchCfgBean();
        launchCfgBean.setFirst(false);
        SharedPrefereceLaunch.save(launchCfgBean);
        startActivity(LoginAndRegisterActivity.class);
        // Finished so that Back from login does not return to the guide.
        finish();
    }
}
