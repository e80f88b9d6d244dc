// Stand-in for the Umeng share SDK's PlatformConfig: holds the WeChat app id (used by WXCallbackActivity).
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;

    /** The secret is only needed for login, which the app does not use. */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
