/*
 * Covers the dietitian tab as a plain user sees it, driven against the test server. With no
 * dietitian, the tab offers to apply; the search screen finds one by number and returns RESULT_OK,
 * which the test hands back to the tab so it reloads into a waiting state. Once the dietitian
 * agrees, a poll switches the tab to the profile. With a plan, the tab shows targets, progress and
 * a week of weights in kg or jin. Requests that fail offline must still close the loading dialog,
 * and tutorials load ten at a time and open in the web screen.
 */
package com.norraFen.yjsh.dietitian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.SearchDietitianActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.WeightLossResultActivity;
import com.norraFen.yjsh.activity.web.WebActivity;
import com.norraFen.yjsh.observers.WeightUnitChangeObserver;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;
import com.norraFen.yjsh.testsupport.DietitianAppTest;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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

/** A user's dietitian tab: apply, the dietitian's profile, the plan, the result, tutorials. */
public class DietitianForUserTest extends DietitianAppTest {

    /**
     * The email account used as the user in every test here; its password is "secret12"
     * throughout.
     */
    private static final String AMY = "amy@example.com";

    /** "yyyy.MM.dd-MM.dd" of the service the dietitian agreed to today (30 days). */
    private static String serviceRangeFromToday() {
        // One day in milliseconds: 24 × 60 × 60 × 1000.
        long day = 86400000L;
        long start = new Date().getTime();
        // The start keeps its year, while the end 30 days later drops it, matching the range the
        // tab prints.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(start))
                + "-" + new SimpleDateFormat("MM.dd", Locale.getDefault()).format(new Date(start + 30 * day));
    }

    @Test
    public void searchByNumberAndApply() throws Exception {
        registerAccount(AMY, "secret12");
        MainActivity activity = openSecondTab(AMY, "secret12");
        View root = activity.getWindow().getDecorView();
        // A new account has no dietitian, so the no-dietitian view and the apply button show.
        assertEquals(View.VISIBLE, root.findViewById(R.id.dietitian_no_view).getVisibility());
        assertEquals("Apply for a dietitian", text(root, R.id.search_dietitian_btn));

        click(root, R.id.search_dietitian_btn);
        Intent intent = waitForStarted(activity, SearchDietitianActivity.class);
        SearchDietitianActivity search = open(SearchDietitianActivity.class, intent);
        View searchRoot = search.getWindow().getDecorView();
        EditText number = searchRoot.findViewById(R.id.search_dietitian_et);
        // an empty search sends nothing: any answer, even an empty one, would show rows or "no data"
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Neither the no-data label nor a row appears, which means no request went out.
        assertEquals(View.GONE, searchRoot.findViewById(R.id.no_data_txtView).getVisibility());
        assertEquals(0, count(searchRoot, R.id.search_dietitian_listView));

        number.setText("10086");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = searchRoot.findViewById(R.id.search_dietitian_listView);
        // The search answers later, so the test waits for its single row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = row(list, 0);
        assertEquals("Lin Yue", text(row, R.id.dietitian_item_name_tv));
        assertEquals("10086", text(row, R.id.dietitian_item_number_tv));
        // Applying closes the search screen with RESULT_OK.
        click(row, R.id.dietitian_item_association_btn);
        waitForFinished(search);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        // The tab only reloads when it is given the search's result, which the test passes back by
        // hand.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        settle();
        assertEquals("Waiting for the dietitian to agree", text(root, R.id.search_dietitian_btn));
        // While waiting, the button reads as a state and can no longer be clicked.
        assertFalse(root.findViewById(R.id.search_dietitian_btn).isClickable());
        // the poll keeps the state and shows no message every 2 s
        ShadowToast.reset();
        poll();
        poll();
        assertEquals("Waiting for the dietitian to agree", text(root, R.id.search_dietitian_btn));
        // Two polls leave the text as it was and raise no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedRequestsCloseTheLoadingDialog() throws Exception {
        registerAccount(AMY, "secret12");
        MainActivity activity = openSecondTab(AMY, "secret12");
        click(activity.getWindow().getDecorView(), R.id.search_dietitian_btn);
        Intent intent = waitForStarted(activity, SearchDietitianActivity.class);
        View searchRoot = open(SearchDietitianActivity.class, intent).getWindow().getDecorView();
        EditText number = searchRoot.findViewById(R.id.search_dietitian_et);
        number.setText("10086");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search's loading dialog closes once its answer is in, and one row is found.
        waitForLoadingGone();
        ListView list = searchRoot.findViewById(R.id.search_dietitian_listView);
        assertEquals(1, list.getCount());

        // From here on, every request fails.
        goOffline();
        click(row(list, 0), R.id.dietitian_item_association_btn);
        // The failed apply must still close its dialog, and the search screen stays open.
        waitForLoadingGone();
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForLoadingGone();
        // the list view was told the old row is gone (its next layout throws otherwise)
        assertEquals(0, list.getCount());

        // the tab's reload after a search
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        // Offline, this reload fails too and must also close its dialog.
        waitForLoadingGone();
    }

    @Test
    public void dietitianProfileShowsOnceTheDietitianAgrees() throws Exception {
        String amy = newUser(AMY, "Amy");
        // Amy applies through the server directly, so the tab opens already waiting.
        call(amy, "/doctor/bindDoctor", "dId", DIETITIAN_ID);
        MainActivity activity = openSecondTab(AMY, "secret12");
        final View root = activity.getWindow().getDecorView();
        assertEquals("Waiting for the dietitian to agree", text(root, R.id.search_dietitian_btn));

        // The dietitian agrees using Amy's uid. The tab sees this on its next poll, not at once.
        call(token(DIETITIAN, DIETITIAN_PWD), "/doctor/agree", "mId", uidOf(amy));
        poll();
        assertEquals(View.GONE, root.findViewById(R.id.dietitian_no_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dietitian_has_view).getVisibility());
        assertEquals("Lin Yue", text(root, R.id.dietitian_name_txtView));
        assertEquals("Registered Dietitian", text(root, R.id.dietitian_jot_title_tv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.dietitian_v_imgView).getVisibility());
        // The profile shows the name, the title, the verified mark and the synopsis.
        assertTrue(text(root, R.id.dietitian_synopsis_tv).startsWith("Eight years of weight-management"));
        // the photo and the certificate come from the server's images
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) root.findViewById(R.id.dietitian_my_dietitian_header_siv)).getDrawable() instanceof BitmapDrawable
                        && ((ImageView) root.findViewById(R.id.dietitian_cert_siv)).getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void targetSetWithTheRulersShowsThePlanOnTheNextPoll() throws Exception {
        String amy = newUser(AMY, "Amy");
        // userInService returns Amy's uid, and the reading is 72.0 kg at 25.0 body fat.
        measure(amy, userInService(amy, token(DIETITIAN, DIETITIAN_PWD)), 72.0, 25.0);
        MainActivity activity = openSecondTab(AMY, "secret12");
        View root = activity.getWindow().getDecorView();
        // With no plan yet, the plan options show and the service time is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.plan_options_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.service_time_layout).getVisibility());

        click(root, R.id.dietitian_customized_target_btn);
        Dialog dialog = dialog();
        View weight = dialog.findViewById(R.id.customized_target_weight_rulerView);
        View days = dialog.findViewById(R.id.customized_target_day_rulerView);
        // The density turns the dp tick spacing into pixels for the taps.
        float dp = activity.getResources().getDisplayMetrics().density;
        // ticks are 10 dp (1 jin) and 60 dp (1 day) apart: 100 -> 130 jin (65 kg), 21 -> 30 days
        tap(weight, weight.getWidth() / 2f + 30 * 10 * dp);
        // Nine ticks of 60 dp move the days ruler from 21 to 30.
        tap(days, days.getWidth() / 2f + 9 * 60 * dp);
        assertEquals("130", ((TextView) dialog.findViewById(R.id.customized_target_weight_value_txtView)).getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.customized_target_submit_btn);
        settle();
        assertFalse(dialog.isShowing());
        // Submitting closes the dialog, but the tab doesn't reload; the options stay until the
        // next poll.
        assertEquals(View.VISIBLE, root.findViewById(R.id.plan_options_layout).getVisibility());

        poll();
        assertEquals(View.GONE, root.findViewById(R.id.plan_options_layout).getVisibility());
        assertEquals(serviceRangeFromToday(), text(root, R.id.service_time_tv));
        assertEquals("30 days", text(root, R.id.service_day_count_tv));
        // Left to lose: 72.0 − 65.0 = 7.0 kg.
        assertEquals("7.0", text(root, R.id.plan_leave_target_weight_tv));
        assertEquals("kg", text(root, R.id.plan_leave_target_weight_unit_tv));
        assertEquals("30", text(root, R.id.plan_leava_days_tv));
        assertEquals("Start 72.0kg", text(root, R.id.plan_init_weight_tv));
        assertEquals("Target 65.0kg", text(root, R.id.plan_target_weight_tv));
        assertTrue(text(root, R.id.plan_guide_tv).startsWith("Lose 7.0 kg in 30 days"));
        GridView week = root.findViewById(R.id.dietitian_customized_week_weight_gridView);
        // The week grid has seven cells, and one of them holds the 72.0 reading.
        assertEquals(7, week.getAdapter().getCount());
        assertTrue(texts(week).contains("72.0"));

        WeightUnitBean jin = new WeightUnitBean();
        // Unit 1 is jin, as the labels below show. Saving it and notifying the observer redraws
        // the tab.
        jin.setCurrentWeightUnit(1);
        SharedPrefereceCurrentUnit.save(jin);
        WeightUnitChangeObserver.getInstance().notifyDataChange();
        settle();
        // Every weight doubles in jin: 7.0 becomes 14.0 and 72.0 becomes 144.0.
        assertEquals("14.0", text(root, R.id.plan_leave_target_weight_tv));
        assertEquals("jin", text(root, R.id.plan_leave_target_weight_unit_tv));
        assertEquals("Start 144.0jin", text(root, R.id.plan_init_weight_tv));
        assertTrue(texts(week).contains("144.0"));
    }

    @Test
    public void weightLossResultShowsTheLatestWeightAgainstTheTarget() throws Exception {
        String amy = newUser(AMY, "Amy");
        String uid = userInService(amy, token(DIETITIAN, DIETITIAN_PWD));
        measure(amy, uid, 72.0, 25.0);
        // Amy adds the plan through the server after the first reading: 65.0 kg in 30 days.
        call(amy, "/plan/addPlan", "targetWeight", "65.0", "days", "30");
        measure(amy, uid, 70.5, 24.0);
        MainActivity activity = openSecondTab(AMY, "secret12");
        View root = activity.getWindow().getDecorView();
        // The latest reading counts: 70.5 − 65.0 = 5.5 kg left.
        assertEquals("5.5", text(root, R.id.plan_leave_target_weight_tv));
        // Progress is the weight lost over the weight to lose: (72.0 − 70.5) / 7.0 = 1.5 / 7 ≈
        // 0.21, within 0.01.
        assertEquals(1.5f / 7f, ((YCProgressBarView) root.findViewById(R.id.plan_progress_view)).getValue(), 0.01f);

        // The result screen shows the latest weight against the plan's target and days.
        click(root, R.id.dietitian_customized_weight_result_view);
        Intent intent = waitForStarted(activity, WeightLossResultActivity.class);
        View result = open(WeightLossResultActivity.class, intent).getWindow().getDecorView();
        assertEquals("70.5", text(result, R.id.last_weight_tv));
        assertEquals("kg", text(result, R.id.weight_unit_tv));
        assertEquals("65.0kg", text(result, R.id.plan_target_weight_tv));
        assertEquals("30 days", text(result, R.id.plan_target_days_tv));
        assertEquals(serviceRangeFromToday(), text(result, R.id.service_date_detail_tv));
    }

    @Test
    public void tutorialsArePagedAndOpenInTheWebScreen() throws Exception {
        String diet = token(DIETITIAN, DIETITIAN_PWD);
        // with the dietitian's two seed tutorials: 101, eleven pages of ten
        for (int i = 1; i <= 99; i++) {
            // Added in order, so Tutorial 99 is the newest.
            call(diet, "/card/addCourse", "title", "Tutorial " + i, "content", "Text " + i);
        }
        String amy = newUser(AMY, "Amy");
        userInService(amy, diet);
        MainActivity activity = openSecondTab(AMY, "secret12");
        View root = activity.getWindow().getDecorView();
        ((QMUITabSegment) root.findViewById(R.id.dietitian_tabSegment_view)).selectTab(1);
        // Tab 1 holds the tutorials, and settle lets the first page arrive.
        settle();
        ListView list = root.findViewById(R.id.dietitian_tutorial_listView);
        assertEquals(10, list.getAdapter().getCount());
        // The newest tutorial comes first.
        assertEquals("Tutorial 99", text(row(list, 0), R.id.item_course_title_txtView));

        // Dragging up by 400 loads the next page of ten.
        drag(root.findViewById(R.id.dietitian_tutorial_refresh_view), -400);
        assertEquals(20, list.getAdapter().getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            titles.add(text(row(list, i), R.id.item_course_title_txtView));
        }
        // Twenty distinct titles mean that page 2 repeats nothing from page 1.
        assertEquals(20, titles.size());

        list.performItemClick(row(list, 0), 0, 0);
        Intent web = waitForStarted(activity, WebActivity.class);
        String url = web.getStringExtra("url");
        // The tapped tutorial opens as a server page addressed by its card id.
        assertTrue(url, url.startsWith(server.baseUrl() + "/card/page?cardId="));
        WebActivity webActivity = open(WebActivity.class, web);
        // The web screen loads exactly the url it was given.
        assertEquals(url, shadowOf((android.webkit.WebView) webActivity.findViewById(R.id.web_webView)).getLastLoadedUrl());
    }
}
