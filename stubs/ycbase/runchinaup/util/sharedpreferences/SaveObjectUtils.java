// Stand-in for the ycbase library's SaveObjectUtils: keeps objects as JSON (Gson) under string keys in
// one SharedPreferences file chosen at init.
package ycbase.runchinaup.util.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class SaveObjectUtils {

    private static final Gson gson = new Gson();
    private static SharedPreferences preferences;

    /** Opens the preferences file argName; call once, before any set/get. */
    public static void init(Context argContext, String argName) {
        preferences = argContext.getApplicationContext().getSharedPreferences(argName, Context.MODE_PRIVATE);
    }

    /** Stores argObject as JSON under argKey; null removes the key. */
    public static void setObject(String argKey, Object argObject) {
        if (argObject == null) {
            preferences.edit().remove(argKey).apply();
        } else {
            preferences.edit().putString(argKey, gson.toJson(argObject)).apply();
        }
    }

    /** The object stored under argKey, or null when there is none or it does not parse as argClass. */
    public static <T> T getObject(String argKey, Class<T> argClass) {
        String json = preferences.getString(argKey, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, argClass);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
