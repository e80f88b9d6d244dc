// Stand-in for the ycbase library's PhoneFunctionUtil: the system location switch (needed for BLE
// scans from Android 6.0 on) and a jump to its settings page.
package ycbase.runchinaup.util.phone;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

public class PhoneFunctionUtil {

    /** True when location is on, or when the system is older than 6.0 (API 23), which needs no location for scans. */
    public static boolean isLocationModeOpenWith23(Context argContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        LocationManager locationManager = (LocationManager) argContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Opens the system location settings. */
    public static void jump2LocationSetting(Context argContext) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(argContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        argContext.startActivity(intent);
    }
}
