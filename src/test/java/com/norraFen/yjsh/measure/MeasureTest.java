/*
 * Covers measuring with a simulated Bluetooth scale, from the home measure button to the measuring
 * screen and back to home. The first test walks the checks made before measuring: the location
 * permission, then Bluetooth being on, then location being on, where a dialog blocks the measuring
 * screen until at least one provider is on. The second follows a live weight and a final reading
 * through upload to the server, saving in the local store, and the refreshed home tab, then adds a
 * second reading to check the change shown. The last shows that a reading the server rejects is
 * reported and not uploaded, and that closing the screen stops the scan.
 */
package com.norraFen.yjsh.measure;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.home.HomeFragment;
import com.norraFen.yjsh.activity.measure.MeasureActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.testsupport.BodyFatAppTest;
import com.norraFen.yjsh.testsupport.ScaleAdvertiser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeasureTest extends BodyFatAppTest {

    /** Answers the screen's last permission request as the system's dialog does. */
    private static void answerPermissions(Activity argActivity, int argResult) {
        ShadowActivity.PermissionsRequest request = shadowOf(argActivity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, argResult);
        if (argResult == PackageManager.PERMISSION_GRANTED) {
            // Granting on the application shadow is what makes later permission checks pass; the
            // result intent alone does not.
            shadowOf(argActivity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(argActivity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
    }

    @Test
    public void measureButtonAsksForLocationPermissionThenBluetoothThenLocation() throws Exception {
        // Logs in a user whose profile is already complete, so main opens to home without a jump.
        MainActivity main = loginProfiledUser("sam@example.com", "1", 175, BORN_1990);
        HomeFragment homeFragment = home(main);
        ShadowActivity shadow = shadowOf(main);

        answerPermissions(main, PackageManager.PERMISSION_DENIED); // the main screen's own request
        click(homeFragment.getView(), R.id.home_measure_btn);
        // The measure button asks for fine and coarse location together; coarse is the second of
        // the two.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[1]);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadow.getNextStartedActivity().getAction());
        // Drains the activities left from the earlier permission requests, so the assertNull below
        // sees only what the next tap starts.
        while (shadow.getNextStartedActivity() != null) {
            // the permission dialogs started before
        }

        ScaleAdvertiser.enableBluetooth();
        ShadowLocationManager location = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        // With Bluetooth on but both location providers off, the tap shows a dialog and starts
        // nothing.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(homeFragment.getView(), R.id.home_measure_btn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadow.getNextStartedActivity());

        // The network provider alone is enough for the measuring screen to open.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(homeFragment.getView(), R.id.home_measure_btn);
        waitForStarted(main, MeasureActivity.class);
    }

    @Test
    public void liveWeightThenFinalReadingIsUploadedSavedAndShownOnHome() throws Exception {
        MainActivity main = loginProfiledUser("sam@example.com", "1", 175, BORN_1990);
        View home = home(main).getView();
        assertEquals("——", text(home, R.id.home_weight_txtView));

        final MeasureActivity measure = openMeasure(main);
        View screen = measure.getWindow().getDecorView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.measure_loading_view).getVisibility());
        // weighing returns 1 here and 0 after the screen is closed in the failed-reading test,
        // which is how that test shows the scan has stopped.
        assertEquals(1, ScaleAdvertiser.weighing(scale, 70.3));
        settle();
        assertEquals("70.3", text(screen, R.id.measure_user_weight_tv));
        // A live weight hides the loading view and shows the weight in the result view.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.measure_result_view).getVisibility());

        assertEquals(1, ScaleAdvertiser.finish(scale, 70.5, 500));
        // The screen finishes itself only after the final reading has been handled, so the checks
        // below wait for that first.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return measure.isFinishing();
            }
        });

        // uploaded
        JSONObject page = post("/bodyfat/bodyfatRecord", "token", token, "pageIndex", "1", "pageSize", "15");
        JSONArray rows = page.getJSONObject("data").getJSONArray("allData");
        assertEquals(1, rows.size());
        JSONObject row = rows.getJSONObject(0);
        JSONObject details = JSON.parseObject(row.getString("detailData")).getJSONObject("details");
        assertEquals("70.5", row.getString("weight"));
        // The server keeps muscle weight as the detail value with one decimal, the same "%.1f"
        // formatting used here.
        assertEquals(String.format("%.1f", details.getDoubleValue("weightOfMuscle")), row.getString("weightOfMuscle"));
        // saved
        BodyFatEntity saved = BodyFatDataBaseUtil.getInstance().getTheLastData(uid);
        assertNotNull(saved);
        // The local row keeps the id the server gave the record.
        assertEquals(row.getString("bodyfatId"), saved.getBodyfatId());
        // home told
        settle();
        assertEquals("70.5", text(home, R.id.home_weight_txtView));
        assertEquals(String.format("%.1f", details.getDoubleValue("ratioOfFat")), text(home, R.id.home_body_fat_tv));

        measure(main, 69.8, 510);
        settle();
        assertEquals("69.8", text(home, R.id.home_weight_txtView));
        // The second reading of 69.8 against the earlier 70.5 gives a drop of 0.7, shown with the
        // down label.
        assertEquals("0.7", text(home, R.id.bofore_last_weigh_tv));
        assertEquals(main.getString(R.string.weight_down), text(home, R.id.home_weight_change_flag_tv));
    }

    @Test
    public void aFailedReadingIsToldAndNothingIsUploaded() throws Exception {
        MainActivity main = loginProfiledUser("sam@example.com", "1", 175, BORN_1990);
        MeasureActivity measure = openMeasure(main);
        assertEquals(1, ScaleAdvertiser.finish(scale, 160.0, 500)); // BMI 52
        settle();
        // Two toasts appear: one with the raw status code, and the latest with that code's
        // message.
        assertTrue(ShadowToast.showedToast("状态码:4007"));
        assertEquals(measure.getString(R.string.code_error_4007), ShadowToast.getTextOfLatestToast());
        // The rejected weight stays on screen and the screen stays open, so the user can measure
        // again.
        assertEquals("160.0", text(measure.getWindow().getDecorView(), R.id.measure_user_weight_tv));
        assertFalse(measure.isFinishing());
        JSONObject page = post("/bodyfat/bodyfatRecord", "token", token);
        assertEquals(0, page.getJSONObject("data").getJSONArray("allData").size());

        // closing the screen ends the scan: the scale is no longer heard
        click(measure.getWindow().getDecorView(), R.id.measure_close_btn);
        assertTrue(measure.isFinishing());
        assertEquals(0, ScaleAdvertiser.weighing(scale, 70.3));
    }
}
