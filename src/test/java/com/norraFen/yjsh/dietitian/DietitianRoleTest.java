/*
 * Covers the dietitian's side of the tab, logged in with the seeded dietitian account, and the
 * screens it opens. These are the header, new requests and agreeing to one, the paged lists of
 * users in service, and the all-users screen with its in-service and ended lists. They also
 * include editing a service's dates, ending a service, a user's health report, and the tutorial
 * list with releasing a new tutorial. Data is set up through the server before the tab opens. A
 * screen opened from the tab reports back only when the test passes its result to the tab with
 * receiveResult. Lists load page by page, and several tests check that pages are neither repeated
 * nor skipped.
 */
package com.norraFen.yjsh.dietitian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.dietitian.EditServiceTimeActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.dietitian.ReleaseTutorialActivity;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.report.HistoryDataActivity;
import com.norraFen.yjsh.activity.vip.VIPUserInfoActivity;
import com.norraFen.yjsh.activity.vip.VIPUserManagerActivity;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.testsupport.DietitianAppTest;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dietitian's second tab and the screens it opens. Phone login needs the Chinese locale. */
@Config(qualifiers = "zh-rCN")
public class DietitianRoleTest extends DietitianAppTest {

    private static void selectTab(View argRoot, int argIndex) {
        ((QMUITabSegment) argRoot.findViewById(R.id.dietitian_tabSegment_view)).selectTab(argIndex);
        // Settling after the switch lets the tab's request for its list answer before the caller
        // reads it.
        settle();
    }

    /** Moves the first (year) column of the date picker shown last by argYears and submits. */
    private static void pickYearsLater(int argYears) {
        Dialog picker = dialog();
        NumberPicker year = firstPicker(picker.getWindow().getDecorView());
        // The picker's current year, so the move is relative to whatever date is showing.
        int old = year.getValue();
        // setValue alone moves the column without notifying its listener.
        year.setValue(old + argYears);
        // what the wheel does when the user turns it
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, old + argYears);
        // OK closes the picker and writes the date back into the form.
        clickText(picker.getWindow().getDecorView(), "OK");
    }

    /**
     * Searches the view tree depth-first in child order and returns the first NumberPicker it
     * meets, or null when there is none. pickYearsLater relies on the year column being the first
     * one found.
     */
    private static NumberPicker firstPicker(View argView) {
        if (argView instanceof NumberPicker) {
            return (NumberPicker) argView;
        }
        if (argView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) argView).getChildCount(); i++) {
                NumberPicker picker = firstPicker(((ViewGroup) argView).getChildAt(i));
                if (picker != null) {
                    return picker;
                }
            }
        }
        return null;
    }

    @Test
    public void headerAndTwoRequestsAgreeingOne() throws Exception {
        // Two users apply to the dietitian, which gives two requests.
        call(newUser("13900000001", "Ann"), "/doctor/bindDoctor", "dId", DIETITIAN_ID);
        call(newUser("13900000002", "Bob"), "/doctor/bindDoctor", "dId", DIETITIAN_ID);
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        final View root = activity.getWindow().getDecorView();
        assertEquals("Lin Yue", text(root, R.id.dietitian_name_txtView));
        assertEquals("Registered Dietitian", text(root, R.id.dietitian_job_title_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dietitian_v_imgView).getVisibility());
        // The photo arrives after the screen opens, so the test waits for a bitmap.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) root.findViewById(R.id.dietitian_photo_siv)).getDrawable() instanceof BitmapDrawable;
            }
        });

        // Tab 2 holds the requests.
        selectTab(root, 2);
        ListView requests = root.findViewById(R.id.new_vip_listView);
        assertEquals(2, requests.getAdapter().getCount());
        // The order of the two requests isn't fixed, so Bob's row is found by name: 0 if the first
        // row is his, otherwise 1.
        int bob = "Bob".equals(text(row(requests, 0), R.id.item_new_vip_name_txtView)) ? 0 : 1;
        assertEquals("Bob", text(row(requests, bob), R.id.item_new_vip_name_txtView));
        // Agreeing moves Bob from the requests to the dietitian's own users at once.
        click(row(requests, bob), R.id.item_new_vip_agree_btn);
        settle();
        assertEquals(1, requests.getAdapter().getCount());
        assertEquals("Ann", text(row(requests, 0), R.id.item_new_vip_name_txtView));
        ListView mine = root.findViewById(R.id.mine_vip_listView);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("Bob", text(row(mine, 0), R.id.item_vip_user_name_txtView));
        // the poll keeps the one request left
        poll();
        assertEquals(1, requests.getAdapter().getCount());
    }

    @Test
    public void pagesOfRequestsAndUsersDoNotRepeat() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        // One user already in service, for the last check on tab 0.
        userInService(newUser("13900000100", "Served"), diet);
        for (int i = 0; i < 16; i++) {
            // Sixteen requests, from the numbers 13900000110 to 13900000125.
            call(newUser("139000001" + (10 + i), "User " + i), "/doctor/bindDoctor", "dId", DIETITIAN_ID);
        }
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        View root = activity.getWindow().getDecorView();
        selectTab(root, 2);
        ListView requests = root.findViewById(R.id.new_vip_listView);
        // The first page holds fifteen.
        assertEquals(15, requests.getAdapter().getCount());

        // Dragging up loads page 2, which holds the one request left.
        drag(root.findViewById(R.id.new_vip_refresh_view), -400);
        assertEquals(16, requests.getAdapter().getCount());
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 16; i++) {
            names.add(text(row(requests, i), R.id.item_new_vip_name_txtView));
        }
        // Sixteen distinct names mean that no request repeats across the pages.
        assertEquals(16, names.size());
        // the poll reloads page 1 in place of the list, as a pull down does
        poll();
        assertEquals(15, requests.getAdapter().getCount());
        // A pull down also reloads page 1 and keeps fifteen.
        drag(root.findViewById(R.id.new_vip_refresh_view), 400);
        assertEquals(15, requests.getAdapter().getCount());

        selectTab(root, 0);
        // Tab 0's list is separate from the requests, so only the user in service shows.
        drag(root.findViewById(R.id.mine_vip_refresh_view), 400);
        ListView mine = root.findViewById(R.id.mine_vip_listView);
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("Served", text(row(mine, 0), R.id.item_vip_user_name_txtView));
    }

    @Test
    public void allUsersListsAfterRefreshesAndAnEndedService() throws Exception {
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        click(activity.getWindow().getDecorView(), R.id.dietitian_all_user_btn);
        VIPUserManagerActivity manager = open(VIPUserManagerActivity.class,
                waitForStarted(activity, VIPUserManagerActivity.class));
        settle();
        View inService = manager.findViewById(R.id.vip_user_in_service_refresh_view);
        View ended = manager.findViewById(R.id.vip_user_end_service_refresh_view);
        // Each refresh view's parent holds its own no-data label. Going through the parent picks
        // the label of that list, not the first one in the window.
        View inServiceNoData = ((View) inService.getParent()).findViewById(R.id.no_data_txtView);
        View endedNoData = ((View) ended.getParent()).findViewById(R.id.no_data_txtView);
        // With no users yet, both lists show no data.
        assertEquals(View.VISIBLE, inServiceNoData.getVisibility());
        assertEquals(View.VISIBLE, endedNoData.getVisibility());

        String diet = token(DIETITIAN, DIETITIAN_PWD);
        for (int i = 0; i < 16; i++) {
            // Users put into service after the screen opened only show after a refresh.
            userInService(newUser("139000001" + (10 + i), "User " + i), diet);
        }
        // A pull down fetches page 1 of the in-service users.
        drag(inService, 400);
        assertEquals(View.GONE, inServiceNoData.getVisibility());
        // A drag up adds page 2: 15 + 1 = 16.
        drag(inService, -400);
        ListView list = manager.findViewById(R.id.vip_user_in_service__listView);
        assertEquals(16, list.getAdapter().getCount());

        click(row(list, 0), R.id.in_service_user_layout);
        Intent intent = waitForStarted(manager, VIPUserInfoActivity.class);
        VIPUserInfoActivity info = open(VIPUserInfoActivity.class, intent);
        click(info.getWindow().getDecorView(), R.id.vip_discharge_service_btn);
        // The end-service dialog asks for confirmation. OK ends the service and closes the info
        // screen.
        clickText(dialog().getWindow().getDecorView(), "OK");
        waitForFinished(info);
        // The info screen's result code goes back to the manager, which then reloads.
        shadowOf(manager).receiveResult(intent, shadowOf(info).getResultCode(), null);
        settle();
        // page 1 again in place of both pages
        assertEquals(15, list.getAdapter().getCount());
        // The ended list shows the user once it is refreshed.
        drag(ended, 400);
        assertEquals(1, count(manager.getWindow().getDecorView(), R.id.vip_user_end_service__listView));
        assertEquals(View.GONE, endedNoData.getVisibility());
    }

    @Test
    public void tutorialPageThatFailedIsAskedForAgain() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        // with the two seed tutorials: 11, two pages of ten
        for (int i = 1; i <= 9; i++) {
            call(diet, "/card/addCourse", "title", "Tutorial " + i, "content", "Text " + i);
        }
        View root = openSecondTab(DIETITIAN, DIETITIAN_PWD).getWindow().getDecorView();
        selectTab(root, 1);
        View refresh = root.findViewById(R.id.dietitian_tutorial_refresh_view);
        // Offline, the drag's request for page 2 fails.
        goOffline();
        drag(refresh, -400);
        goOnline();
        // Back online, the same drag must ask for page 2 again. Had the page number moved on, it
        // would ask for page 3, find nothing, and leave 10 rows instead of 11.
        drag(refresh, -400);
        assertEquals(11, count(root, R.id.dietitian_tutorial_listView));
    }

    @Test
    public void usersInServiceShowPlanProgressInKgAndJin() throws Exception {
        String ann = newUser("13900000001", "Ann");
        String annId = userInService(ann, token(DIETITIAN, DIETITIAN_PWD));
        // Readings are weight in kg and body fat in percent: first 72.0, then 70.0 after the plan
        // of 65.0 kg in 30 days.
        measure(ann, annId, 72.0, 25.0);
        call(ann, "/plan/addPlan", "targetWeight", "65.0", "days", "30");
        measure(ann, annId, 70.0, 24.0);
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        ListView mine = activity.findViewById(R.id.mine_vip_listView);
        View row = row(mine, 0);
        // The row shows today's date as yyyy-MM-dd in the default locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                text(row, R.id.item_vip_user_date_txtView));
        assertEquals("30", text(row, R.id.item_vip_user_day_value_txtView));
        // Left to lose: 70.0 − 65.0 = 5.0 kg.
        assertEquals("5.0", text(row, R.id.item_vip_user_target_value_txtView));
        assertEquals("72.0", text(row, R.id.item_vip_user_start_weight_value_txtView));
        assertEquals("65.0", text(row, R.id.item_vip_user_target_weight_value_txtView));
        assertEquals("kg", text(row, R.id.item_vip_user_target_value_unit_txtView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.plan_not_complete_layout).getVisibility());
        // Progress is (72.0 − 70.0) / 7.0 = 2/7 ≈ 0.29, within 0.01.
        assertEquals(2f / 7f, ((YCProgressBarView) row.findViewById(R.id.item_vip_user_progressView)).getValue(), 0.01f);

        WeightUnitBean jin = new WeightUnitBean();
        // Unit 1 switches the display to jin.
        jin.setCurrentWeightUnit(1);
        SharedPrefereceCurrentUnit.save(jin);
        WeightUnitChangeObserver.getInstance().notifyDataChange();
        settle();
        // The row is fetched again, since the list redraws its rows after the unit change.
        row = row(mine, 0);
        // In jin each figure doubles: 5.0 to 10.0, 72.0 to 144.0 and 65.0 to 130.0.
        assertEquals("10.0", text(row, R.id.item_vip_user_target_value_txtView));
        assertEquals("144.0", text(row, R.id.item_vip_user_start_weight_value_txtView));
        assertEquals("130.0", text(row, R.id.item_vip_user_target_weight_value_txtView));
        assertEquals("jin", text(row, R.id.item_vip_user_target_weight_value_unit_txtView));
    }

    @Test
    public void serviceTimeWithTheStartAfterTheEndIsRefused() throws Exception {
        userInService(newUser("13900000001", "Ann"), token(DIETITIAN, DIETITIAN_PWD));
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        ListView mine = activity.findViewById(R.id.mine_vip_listView);
        // The dietitian's own edit row opens the service-time editor.
        click(row(mine, 0), R.id.in_service_vip_for_dietitian_layout);
        Intent intent = waitForStarted(activity, EditServiceTimeActivity.class);
        EditServiceTimeActivity edit = open(EditServiceTimeActivity.class, intent);
        View root = edit.getWindow().getDecorView();
        String start = text(root, R.id.service_start_date_tv);
        String end = text(root, R.id.service_end_date_tv);
        // The row joins the start and the end, leaving out the end's first five characters, which
        // are its year and separator.
        assertEquals(text(row(mine, 0), R.id.in_service_time_vip_for_dietitian_tv),
                start + "-" + end.substring(5));

        click(root, R.id.service_start_date_item);
        // Moving the start one year on puts it after the end.
        pickYearsLater(1);
        String laterStart = text(root, R.id.service_start_date_tv);
        // Only the year changes: the first four digits go up by one and the rest is kept.
        assertEquals(Integer.parseInt(start.substring(0, 4)) + 1 + start.substring(4), laterStart);
        click(root, R.id.title_bar_right_tv);
        settle();
        // Saving is refused with a toast, and the editor stays open.
        assertEquals("The start date can't be later than the end date", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        click(root, R.id.service_end_date_item);
        // Moved two years on, the end lies a year after the new start, so the save goes through.
        pickYearsLater(2);
        click(root, R.id.title_bar_right_tv);
        waitForFinished(edit);
        shadowOf(activity).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        settle();
        // Once the result is passed back, the tab's row shows the new start and the unchanged end.
        assertEquals(laterStart + "-" + end.substring(5), text(row(mine, 0), R.id.in_service_time_vip_for_dietitian_tv));
    }

    @Test
    public void endingTheServiceMovesTheUserToTheEndedUsers() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        String ann = newUser("13900000001", "Ann");
        String annId = userInService(ann, diet);
        // Two readings of weight and body fat: 80.0 kg at 30.0%, then 78.5 kg at 28.0%.
        measure(ann, annId, 80.0, 30.0);
        measure(ann, annId, 78.5, 28.0);
        userInService(newUser("13900000002", "Bob"), diet);
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        View root = activity.getWindow().getDecorView();
        ListView mine = root.findViewById(R.id.mine_vip_listView);
        // Both users are in service, and Ann is the first row.
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals("Ann", text(row(mine, 0), R.id.item_vip_user_name_txtView));

        click(row(mine, 0), R.id.in_service_user_layout);
        Intent intent = waitForStarted(activity, VIPUserInfoActivity.class);
        VIPUserInfoActivity info = open(VIPUserInfoActivity.class, intent);
        View infoRoot = info.getWindow().getDecorView();
        assertEquals("Ann", text(infoRoot, R.id.vip_user_name_tv));
        assertEquals("Male", text(infoRoot, R.id.vip_user_sex_tv));
        assertEquals("175", text(infoRoot, R.id.vip_user_height_tv));
        click(infoRoot, R.id.vip_discharge_service_btn);
        // Ending the service asks for confirmation first.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("End the service for this user?"));
        clickText(dialog().getWindow().getDecorView(), "OK");
        waitForFinished(info);
        shadowOf(activity).receiveResult(intent, shadowOf(info).getResultCode(), null);
        settle();
        // Back on the tab, Bob is the only user left in service.
        assertEquals(1, mine.getAdapter().getCount());
        assertEquals("Bob", text(row(mine, 0), R.id.item_vip_user_name_txtView));

        click(root, R.id.dietitian_all_user_btn);
        View manager = open(VIPUserManagerActivity.class, waitForStarted(activity, VIPUserManagerActivity.class))
                .getWindow().getDecorView();
        settle();
        ListView inService = manager.findViewById(R.id.vip_user_in_service__listView);
        assertEquals(1, inService.getAdapter().getCount());
        assertEquals("Bob", text(row(inService, 0), R.id.item_vip_user_name_txtView));
        ListView ended = manager.findViewById(R.id.vip_user_end_service__listView);
        assertEquals(1, ended.getAdapter().getCount());
        View endedRow = row(ended, 0);
        assertEquals("Ann", text(endedRow, R.id.item_vip_user_name_txtView));
        // The ended row compares the two readings: 80.0 − 78.5 = 1.5 kg of weight and 30.0 − 28.0
        // = 2.0% of body fat. The fat figure agrees with 80.0 × 30% − 78.5 × 28% = 24.0 − 21.98 ≈
        // 2.0 kg.
        assertEquals("1.5kg", text(endedRow, R.id.end_service_user_cut_weight_tv));
        assertEquals("2.0kg", text(endedRow, R.id.end_service_user_cut_fat_tv));
        assertEquals("2.0%", text(endedRow, R.id.end_service_user_cut_body_fat_tv));

        // Ann's own tab offers to apply again
        View annRoot = openSecondTab("13900000001", "secret12").getWindow().getDecorView();
        // With the service ended, Ann can apply again.
        assertEquals(View.VISIBLE, annRoot.findViewById(R.id.dietitian_no_view).getVisibility());
        assertEquals("Apply for a dietitian", text(annRoot, R.id.search_dietitian_btn));
    }

    @Test
    public void healthReportOfAUserInService() throws Exception {
        String ann = newUser("13900000001", "Ann");
        String annId = userInService(ann, token(DIETITIAN, DIETITIAN_PWD));
        measure(ann, annId, 76.4, 27.5);
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        // The health-data area of Ann's row opens her report.
        click(row((ListView) activity.findViewById(R.id.mine_vip_listView), 0), R.id.in_service_user_health_data_layout);
        Intent intent = waitForStarted(activity, HealthReportActivity.class);
        assertEquals(annId, intent.getStringExtra("uid"));
        // the report reads the records kept on this phone: not Ann's reading yet
        HealthReportActivity report = open(HealthReportActivity.class, intent);
        assertFalse(texts(report.getWindow().getDecorView()).contains("76.4kg"));

        // The title bar's right icon opens the history, which is passed the same uid.
        click(report.getWindow().getDecorView(), R.id.title_bar_right_iv);
        Intent history = waitForStarted(report, HistoryDataActivity.class);
        assertEquals(annId, history.getStringExtra("uid"));
        open(HistoryDataActivity.class, history);
        settle();
        // A report opened after the history screen has loaded now shows Ann's reading.
        View again = open(HealthReportActivity.class, intent).getWindow().getDecorView();
        assertEquals("25 years", text(again, R.id.health_report_age_tv));
        assertTrue(texts(again).contains("Weight | 76.4kg"));
        assertTrue(texts(again).contains("Body fat | 27.5%"));
    }

    /**
     * Native graphics give real bitmap pixels, which the colour check at the end needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownTutorialsAndReleasingOne() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        // with the two seed tutorials: 100, ten pages of ten
        for (int i = 1; i <= 98; i++) {
            call(diet, "/card/addCourse", "title", "Tutorial " + i, "content", "Text " + i);
        }
        MainActivity activity = openSecondTab(DIETITIAN, DIETITIAN_PWD);
        View root = activity.getWindow().getDecorView();
        selectTab(root, 1);
        ListView list = root.findViewById(R.id.dietitian_tutorial_listView);
        // The first page holds ten, and a drag up brings the count to twenty.
        assertEquals(10, list.getAdapter().getCount());
        drag(root.findViewById(R.id.dietitian_tutorial_refresh_view), -400);
        assertEquals(20, list.getAdapter().getCount());

        click(root, R.id.dietitian_tutorial_add_view);
        Intent intent = waitForStarted(activity, ReleaseTutorialActivity.class);
        ReleaseTutorialActivity release = open(ReleaseTutorialActivity.class, intent);
        View form = release.getWindow().getDecorView();
        click(form, R.id.release_tutorial_btn);
        // An empty form is refused with a dialog asking for a title, and the screen stays open.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("Please enter the title"));
        assertFalse(release.isFinishing());

        setText(form, R.id.release_tutorial_title_et, "Walking after dinner");
        setText(form, R.id.release_tutorial_content_et, "Ten minutes help the digestion.");
        // The cover view offers a choice of image source in a dialog.
        click(form, R.id.release_tutorial_cover_iv);
        settle();
        clickText(dialog().getWindow().getDecorView(), "Gallery");
        // This is the gallery request the screen started; the test answers it in place of a
        // gallery.
        Intent pick = shadowOf(release).getNextStartedActivity();
        File cover = new File(release.getCacheDir(), "cover.png");
        // A 64 × 48 bitmap of one colour, so the centre pixel of the shown poster can be compared
        // with it.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The saved PNG comes back as the picked image's uri.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        settle();
        // Once a cover is set, its hint hides.
        assertEquals(View.GONE, form.findViewById(R.id.release_tutorial_cover_hint_tv).getVisibility());
        click(form, R.id.release_tutorial_btn);
        waitForFinished(release);
        assertEquals("Tutorial released", ShadowToast.getTextOfLatestToast());

        backToMain();
        // Back on the tab, the list is reloaded to its first page of ten rows.
        assertEquals(10, list.getAdapter().getCount());
        View first = row(list, 0);
        // The new tutorial is the newest, so it comes first.
        assertEquals("Walking after dinner", text(first, R.id.item_course_title_txtView));
        final ImageView poster = first.findViewById(R.id.item_course_poster_imgView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (!(poster.getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
                // the uploaded cover (stored as JPEG, so the colour is near)
                Bitmap shown = ((BitmapDrawable) poster.getDrawable()).getBitmap();
                // The centre pixel must be within 12 of 200, 120 and 40 in each channel.
                int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                return Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 120) < 12
                        && Math.abs(Color.blue(pixel) - 40) < 12;
            }
        });
    }
}
