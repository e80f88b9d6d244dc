// Stand-in for the ycbase library's LogUtil: app logging through android.util.Log, switched on by the
// static allowE flag (the application sets it at start).
package ycbase.runchinaup.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    /** When false, nothing is logged. */
    public static boolean allowE = false;

    public static void e(String argMsg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(argMsg));
        }
    }

    public static void d(String argMsg) {
        if (allowE) {
            Log.d(TAG, String.valueOf(argMsg));
        }
    }
}
