// Stand-in for the Umeng share SDK's WXCallbackActivity: the activity WeChat calls back; it hands
// the intent to the WeChat SDK (app id from PlatformConfig) and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    protected IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxApi = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId(), false);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        try {
            mWxApi.handleIntent(intent, this);
        } catch (RuntimeException e) {
            Log.e("WXCallbackActivity", "handleIntent failed: " + e);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("WXCallbackActivity", "WeChat request type " + req.getType());
    }

    /**
     * Only logs the response, whereas Umeng's activity passes it on to its WeChat share handler,
     * which then reports the outcome to the share listener.
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXCallbackActivity", "WeChat response errCode " + resp.errCode + " " + resp.errStr);
    }
}
