/*
 * Drives the home tab of the main screen in Robolectric against records and family members set up
 * through the test base. Two static helpers find the home root and read the line chart's plotted
 * values through its private list, and a third draws the chart into a 1x1 bitmap so its drawing
 * code runs. The tests cover the latest result and its change since the record before, a unit
 * switch from kg to jin, the empty state, the seven-point trend for each measure, and switching
 * the current member. The last test follows the measure button through the location permission
 * request and the Bluetooth request. That test answers permission requests the way the system
 * would, by feeding back the result intent.
 */
package com.norraFen.yjsh.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.measure.MeasureActivity;
import com.norraFen.yjsh.activity.member.MemberBeanDatabaseUtil;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.testsupport.HomeAppTest;
import com.norraFen.yjsh.views.charts.line.YCLineCharBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends HomeAppTest {

    private static View home(MainActivity argActivity) {
        return argActivity.findViewById(R.id.home_scrollView).getRootView();
    }

    private static List<Float> chartValues(View argHome) {
        // The chart keeps its points in a private field, so it is read by reflection; a null list
        // is reported as no points.
        List<YCLineCharBean> beans = ReflectionHelpers.getField(argHome.findViewById(R.id.home_line_chartView), "ycLineCharBeanList");
        List<Float> values = new ArrayList<>();
        if (beans != null) {
            for (YCLineCharBean bean : beans) {
                values.add(bean.getValue());
            }
        }
        return values;
    }

    private static void drawChart(View argHome) {
        // A 1x1 bitmap is enough to make the chart draw itself, so a chart with one point or with
        // none is drawn and must not throw.
        argHome.findViewById(R.id.home_line_chartView).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void showsLatestResultWithChangeInTheChosenUnit() throws Exception {
        Intent main = loginNewUser("amy@example.com");
        addRecord(uid(), 70.0, 25.0, 35.0, 80, 2);
        // The second record is the newer one, so home shows it and compares it with the first:
        // 70.0 minus 69.2 gives the 0.8 drop and the Down flag.
        addRecord(uid(), 69.2, 24.5, 35.5, 82, 5);
        View home = home(openMain(main));

        assertEquals("69.2", text(home, R.id.home_weight_txtView));
        assertEquals("kg", text(home, R.id.home_weight_unit_txtView));
        assertEquals("24.5", text(home, R.id.home_body_fat_tv));
        assertEquals("35.5", text(home, R.id.home_muscle_tv));
        assertEquals("82", text(home, R.id.home_body_score_tv));
        assertEquals("Fit", text(home, R.id.home_body_result_tv));
        assertEquals("Down", text(home, R.id.home_weight_change_flag_tv));
        assertEquals("0.8", text(home, R.id.bofore_last_weigh_tv));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_before_last_data_layout).getVisibility());
        // the answer of /bodyfat/bodyfatRecord was kept in the local database
        assertEquals(2, BodyFatDataBaseUtil.getInstance().getTheLastTwoData(uid()).size());

        // the settings screen's unit switch: jin, two per kg
        WeightUnitBean jin = new WeightUnitBean();
        jin.setCurrentWeightUnit(1);
        SharedPrefereceCurrentUnit.save(jin);
        // Saving the unit does not refresh home by itself; the observer has to be notified, and
        // settle runs the queued UI work.
        WeightUnitChangeObserver.getInstance().notifyDataChange();
        settle();
        // Every weight is doubled in jin: 69.2 becomes 138.4 and the 0.8 change becomes 1.6.
        assertEquals("138.4", text(home, R.id.home_weight_txtView));
        assertEquals("jin", text(home, R.id.home_weight_unit_txtView));
        assertEquals("1.6", text(home, R.id.bofore_last_weigh_tv));
        assertEquals("jin", text(home, R.id.bofore_last_weigh_unit_tv));
    }

    @Test
    public void withoutRecordsShowsDashesAndReportAsksToMeasure() throws Exception {
        View home = home(openMain(loginNewUser("amy@example.com")));

        assertEquals("——", text(home, R.id.home_weight_txtView));
        assertEquals("——", text(home, R.id.home_body_score_tv));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_before_last_data_layout).getVisibility());
        assertTrue(chartValues(home).isEmpty());
        click(home, R.id.home_report_view);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_body_fat_data_pls_measure),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trendShowsTheSevenNewestRecordsOldestFirst() throws Exception {
        Intent main = loginNewUser("amy@example.com");
        for (int i = 0; i < 8; i++) {
            // Weights run from 60 to 67, body fat from 20 to 27 and muscle from 30 to 37, one step
            // per record, so each series shows which records were plotted.
            addRecord(uid(), 60 + i, 20 + i, 30 + i, 80, 5);
        }
        View home = home(openMain(main));

        // Of the eight records only the seven newest, 61 to 67, are plotted, oldest on the left;
        // 60 is dropped.
        assertEquals(Arrays.asList(61f, 62f, 63f, 64f, 65f, 66f, 67f), chartValues(home));
        home.findViewById(R.id.home_trend_bodyfat).performClick();
        settle();
        // The trend tabs change only which measure is plotted, and they keep the same seven
        // records.
        assertEquals(Arrays.asList(21f, 22f, 23f, 24f, 25f, 26f, 27f), chartValues(home));
        home.findViewById(R.id.home_trend_muscle).performClick();
        settle();
        assertEquals(Arrays.asList(31f, 32f, 33f, 34f, 35f, 36f, 37f), chartValues(home));
    }

    @Test
    public void switchesTheCurrentMemberFromHome() throws Exception {
        Intent main = loginNewUser("amy@example.com");
        addRecord(uid(), 70.0, 25.0, 35.0, 80, 2);
        // addMemberOnServer returns the new member's id, which is then used both to add Bob's
        // record and to check which member is current.
        String bob = addMemberOnServer("Bob", "1");
        addRecord(bob, 55.5, 18.0, 40.0, 90, 6);
        String cid = addMemberOnServer("Cid", "2");
        View home = home(openMain(main));
        // home keeps the family list in the database for the switcher
        assertEquals(2, MemberBeanDatabaseUtil.getInstance().listMyAllMember().size());

        // the login user is current, so only the members are offered
        assertEquals(Arrays.asList("Bob", "Cid"), pickMember(home, "Bob"));
        assertEquals(bob, SharedPrefereceCurrentUser.read().getId());
        assertEquals("Bob", text(home, R.id.home_current_user_nickname_tv));
        assertEquals("55.5", text(home, R.id.home_weight_txtView));
        assertEquals("Athletic", text(home, R.id.home_body_result_tv));
        // Bob has one record, so the chart holds a single point.
        assertEquals(Arrays.asList(55.5f), chartValues(home));
        drawChart(home);

        // now the login user (first, by the account's name) and Cid, who has no records
        assertEquals(Arrays.asList("", "Cid"), pickMember(home, "Cid"));
        assertEquals(cid, SharedPrefereceCurrentUser.read().getId());
        assertEquals("Cid", text(home, R.id.home_current_user_nickname_tv));
        assertEquals("——", text(home, R.id.home_weight_txtView));
        assertTrue(chartValues(home).isEmpty());
        drawChart(home);
    }

    @Test
    public void measureAsksForLocationThenBluetoothThenOpensTheScale() throws Exception {
        MainActivity main = openMain(loginNewUser("amy@example.com"));
        View home = home(main);
        // Opening main raises the screen's own permission request first; denying it here means the
        // next request found comes from the measure button.
        answerPermissions(main, false);

        click(home, R.id.home_measure_btn);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                answerPermissions(main, true));
        // Bluetooth is off: the system is asked to turn it on
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());

        // Location is now granted and Bluetooth is on, so the second tap goes straight to the
        // measuring screen.
        BluetoothAdapter.getDefaultAdapter().enable();
        click(home, R.id.home_measure_btn);
        waitForStarted(main, MeasureActivity.class);
    }

    /** Answers the screen's latest system permission request as the user would; returns what it asked. */
    private static List<String> answerPermissions(Activity argActivity, boolean argGrant) {
        ShadowActivity.IntentForResult asked;
        // Activities started for a result include requests other than permissions, so the loop
        // skips them until it reaches a permission request.
        do {
            asked = shadowOf(argActivity).getNextStartedActivityForResult();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction()));
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, argGrant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (argGrant) {
            // The result intent alone does not change the granted state, so the permissions are
            // also granted on the shadow and later permission checks pass.
            shadowOf(argActivity).grantPermissions(names);
        }
        // The names and results go back as the result of that same request intent, in the same
        // form the system's dialog would send.
        shadowOf(argActivity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        return Arrays.asList(names);
    }
}
