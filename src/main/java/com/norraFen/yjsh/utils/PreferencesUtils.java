/*
 * Reads string settings from the private "app_preferences" SharedPreferences file through one
 * shared instance, fetching the file from the application each time.
 */
package com.norraFen.yjsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norraFen.yjsh.MainApplication;

/**
 * Plain key-value settings of the app, kept in their own SharedPreferences file.
 */
public class PreferencesUtils {
    private static PreferencesUtils preferencesUtils = new PreferencesUtils();

    public static PreferencesUtils getInstance() {
        return preferencesUtils;
    }

    private SharedPreferences getPreferences() {
        return MainApplication.getMainApplication().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Gives argDefault when the key is absent; a non-string value stored under the key makes
     * SharedPreferences throw ClassCastException.
     */
    public String getString(String argKey, String argDefault) {
        return getPreferences().getString(argKey, argDefault);
    }
}
