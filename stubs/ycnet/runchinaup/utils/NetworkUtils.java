// Stand-in for the ycnet library's NetworkUtils: asks the ConnectivityManager whether
// there is a connected active network.
package ycnet.runchinaup.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isAvailable(Context argContext) {
        if (argContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) argContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
