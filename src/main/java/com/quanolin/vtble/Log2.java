package com.quanolin.vtble;

import android.util.Log;

/**
 * Logging of the scale SDK: debug goes to the debug level, log to the info level.
 */
public class Log2 {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
