/*
 * Writes to the Android log under one fixed tag, at info or error level, only while the public
 * DEBUG switch is true.
 */
package com.norraFen.yjsh.utils;

import android.util.Log;

public class LogUtils {
    private static String TAG = "youjian";
    public static boolean DEBUG = true;

    public static void log(String argString) {
        if (DEBUG) {
            Log.i(TAG, argString);
        }
    }

    public static void loge(String argString) {
        if (DEBUG) {
            Log.e(TAG, argString);
        }
    }
}
