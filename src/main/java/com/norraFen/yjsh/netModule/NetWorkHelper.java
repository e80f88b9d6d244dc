/*
 * Logs that the network is unavailable and shows a short toast, through one shared instance that
 * any thread may call.
 */
package com.norraFen.yjsh.netModule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norraFen.yjsh.MainApplication;
import com.norraFen.yjsh.R;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * 本类作用：网络状态提示
 * Tells the user when a request was not sent because there is no network.
 */
public class NetWorkHelper {

    private static final NetWorkHelper ourInstance = new NetWorkHelper();

    public static NetWorkHelper getInstance() {
        return ourInstance;
    }

    private NetWorkHelper() {
    }

    public void notifyNetNotAvailable() {
        LogUtil.e("network is not available");
        // Without an application context nothing is shown. The toast is posted to the main looper
        // because Toast needs a thread with a looper, and the caller may be a network thread.
        final Context context = MainApplication.getMainApplication();
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, R.string.net_not_available, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
