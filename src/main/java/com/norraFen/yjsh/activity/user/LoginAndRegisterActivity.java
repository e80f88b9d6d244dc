/*
 * Hosts the login and register fragments in a swipeable pager with a sliding tab strip, and
 * records in a static flag whether this screen is in the foreground.
 */
package com.norraFen.yjsh.activity.user;

import android.support.v4.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.fragment.LoginFragment;
import com.norraFen.yjsh.activity.user.fragment.RegisterFragment;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.netModule.NetCfg;

import java.util.ArrayList;

import ycbase.runchinaup.widget.YCViewPager;

/**
 * Describe:登录和注册界面
 **/

public class LoginAndRegisterActivity extends BaseActivity {
    private SlidingTabLayout slidingTabLayout = null;
    private YCViewPager viewPager;
    private LoginFragment fragmentLogin = null;
    private RegisterFragment fragmentRegister = null;
    private ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
    /**
     * True only between onResume and the next onPause or onDestroy, so other code can check
     * whether this screen is showing.
     */
    public static boolean isJumpThisUi = false;

    @Override
    public int loadLayout() {
        return R.layout.activity_user_login_register;
    }

    @Override
    public void initView() {
        // Sets NetCfg.isNetSwitch each time the screen builds its views.
        NetCfg.isNetSwitch = true;
        // Cleared first so that calling initView again does not add the fragments twice; existing
        // fragment instances are reused.
        listFragment.clear();
        if (fragmentLogin == null)
            fragmentLogin = new LoginFragment();
        listFragment.add(fragmentLogin);
        if (fragmentRegister == null)
            fragmentRegister = new RegisterFragment();
        listFragment.add(fragmentRegister);
        slidingTabLayout = findViewById(R.id.rvpIndicator);
        viewPager = findViewById(R.id.viewPager);
        String[] titleArr = getResources().getStringArray(R.array.login_register_arr);
        // Titles from login_register_arr are paired with the fragments by position: index 0 is
        // login and index 1 is register.
        slidingTabLayout.setViewPager(viewPager, titleArr, LoginAndRegisterActivity.this, listFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isJumpThisUi = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isJumpThisUi = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isJumpThisUi = true;
    }
}
