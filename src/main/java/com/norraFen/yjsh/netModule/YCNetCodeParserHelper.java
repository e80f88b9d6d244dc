package com.norraFen.yjsh.netModule;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.norraFen.yjsh.MainApplication;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * 本类作用：处理服务器返回的错误码
 * Shows the server's message, and on an invalid token stops requests and opens the login screen.
 */
public class YCNetCodeParserHelper {

    /**
     * Server errorCode: the token sent is missing, expired or replaced by a newer login.
     */
    public static final int TOKEN_INVALID = 1001;

    private static final YCNetCodeParserHelper ourInstance = new YCNetCodeParserHelper();

    public static YCNetCodeParserHelper getNetCodeParserHelper() {
        return ourInstance;
    }

    private YCNetCodeParserHelper() {
    }

    public void onErrorCode(final Integer errCode, final String errMsg) {
        // Toasts and activity starts belong on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onErrorCode(errCode, errMsg);
                }
            });
            return;
        }
        LogUtil.e("server error code " + errCode + ": " + errMsg);
        Context context = MainApplication.getMainApplication();
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        }
        if (errCode != null && errCode == TOKEN_INVALID) {
            jumpToLogin(context);
        }
    }

    /**
     * Opens the login screen once: later answers of requests already on the way find the switch
     * off (or the login screen in front) and do nothing. The login screen turns the switch on.
     */
    private void jumpToLogin(Context argContext) {
        if (LoginAndRegisterActivity.isJumpThisUi || !NetCfg.isNetSwitch) {
            return;
        }
        NetCfg.isNetSwitch = false;
        Intent intent = new Intent(argContext, LoginAndRegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        argContext.startActivity(intent);
    }
}
