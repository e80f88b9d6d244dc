/*
 * Splash screen that, after a delay, picks the next screen from saved data and finishes. The guide
 * opens when there are no launch settings or the first flag is set. Login opens when the saved
 * account or password is empty or no user with a uid is stored. Otherwise the main screen opens.
 */
package com.norraFen.yjsh.activity;

import android.os.Handler;
import android.text.TextUtils;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.base.BaseActivity;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLaunch;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLogin;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.bean.LaunchCfgBean;
import com.norraFen.yjsh.sharedpreferences.bean.LoginBean;

public class WelcomeActivity extends BaseActivity {

    private Handler handler = null;
    /**
     * With 0 ms, the runnable still runs on a later pass of the UI loop, not inside initView.
     */
    private int timeLenByMs = 0;

    @Override
    public int loadLayout() {
            return R.layout.activity_welcome_layout;
    }

    @Override
    public void initView() {
        // Created only once, even if initView is called again.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LaunchCfgBean launchCfgBean = SharedPrefereceLaunch.read();
                if(launchCfgBean == null || launchCfgBean.isFirst()){
                    startActivity(GuideActivity.class);
                }else{
                    LoginBean loginBean = SharedPrefereceLogin.read();
                    if(loginBean == null || TextUtils.isEmpty(loginBean.getAccount())
                            || TextUtils.isEmpty(loginBean.getPwd())){
                        startActivity(LoginAndRegisterActivity.class);
                    }else{
                        UserEntity userEntity = SharedPrefereceLoginUser.read();
                        if(userEntity == null || TextUtils.isEmpty(userEntity.getUid())){
                            startActivity(LoginAndRegisterActivity.class);
                        }else{
                            startActivity(MainActivity.class);
                        }
                    }
                }
                // Finished on every branch, so Back never returns to the splash.
                finish();
            }
        }, timeLenByMs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every callback cancels navigation that has not yet fired, so no screen is
            // started after the splash is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
