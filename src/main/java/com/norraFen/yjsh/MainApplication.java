/*
 * Sets up process-wide services when the app process starts. onCreate stores the instance in a
 * static field, opens the preference store and a local database, configures the share SDK and the
 * WeChat platform keys, then sets the logging flags. MultiDex is installed earlier, in
 * attachBaseContext.
 */
package com.norraFen.yjsh;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.norraFen.yjsh.database.DatabaseUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import ycbase.runchinaup.util.log.LogUtil;
import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class MainApplication extends Application {

    /**
     * Set in onCreate, so getMainApplication returns null until onCreate has run.
     */
    private static MainApplication mainApplication = null;


    @Override
    public void onCreate() {
        super.onCreate();
        mainApplication = this;
        SaveObjectUtils.init(this, "cfg_local_prefer_xml");

        DatabaseUtils.getInstance().initLiteOrm(this, "appDataBase");

        //友盟分享
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "", UMConfigure.DEVICE_TYPE_PHONE, "");

        //微信分享appid shareKey
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        // Runs after the share SDK is initialised, so its log switch is applied to the configured
        // SDK.
        cfgMode();
    }
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time onCreate uses them.
        MultiDex.install(this);
    }
    public static MainApplication getMainApplication(){
        return mainApplication;
    }

    private void cfgMode()
    {
        // 安卓Java LogUtil日志配置
        LogUtil.allowE = true;
        UMConfigure.setLogEnabled(false);
    }
}
