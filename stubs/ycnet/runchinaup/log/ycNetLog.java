// Stand-in for the ycnet library's ycNetLog: the network layer's error-level log line,
// written to android.util.Log under the tag "ycNet".
package ycnet.runchinaup.log;

import android.util.Log;

public class ycNetLog {

    private static final String TAG = "ycNet";

    private ycNetLog() {
    }

    public static void e(String argMsg) {
        Log.e(TAG, argMsg == null ? "null" : argMsg);
    }
}
