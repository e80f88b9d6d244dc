/*
 * Checks the body-fat history screen, reached from home through the report screen. Records are
 * computed with the scale library's calculator and posted to the server before login. The tests
 * cover calendar day marks, filtering by a tapped day, 15-record pages with load-more and refresh
 * both with and without the calendar, and swipe-to-delete removing a record from the list, the
 * server, the local database and the home tab. They also check that an offline delete and
 * load-more end their loading indicators without losing a page. The helpers drive the views with
 * synthetic touch events and read private calendar state through reflection.
 */
package com.norraFen.yjsh.report;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthView;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.report.HealthReportActivity;
import com.norraFen.yjsh.activity.report.HistoryDataActivity;
import com.norraFen.yjsh.database.bodyFat.BodyFatDataBaseUtil;
import com.norraFen.yjsh.testsupport.BodyFatAppTest;
import com.quanolin.vtble.Scale.ScaleResult;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.body.BaseCalc;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static com.norraFen.yjsh.testsupport.AccountSupport.noLoadingLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends BodyFatAppTest {

    /**
     * A record of a 36-year-old man of 175 cm weighing argWeight kg (impedance 500 ohms), computed as
     * the scale computes it and posted as the measure screen posts it (dated now).
     */
    private void addRecord(double argWeight) throws Exception {
        // The same user profile, weight and impedance are given to setManualInput and to
        // calculate, so the details match what the scale would report for that weight.
        BaseCalc calc = BaseCalc.getInstance(BaseCalc.VT_BODYFATSCALE_B21)
                .setManualInput(new ScaleUserInfo().setAge(36).setGender(0).setHeight(175), argWeight, 500);
        ScaleResult result = calc.calculate(new ScaleUserInfo().setAge(36).setGender(0).setHeight(175), argWeight, 500);
        // The details are wrapped in a code/msg envelope and sent as the record's detailData
        // string. Each record is dated at the time it is posted.
        org.json.JSONObject detail = new org.json.JSONObject().put("code", 0).put("msg", "success")
                .put("details", result.toDetails(175, 1, false));
        JSONObject answer = post("/bodyfat/addBodyfat", "token", token, "fid", uid, "weight", String.valueOf(argWeight),
                "detailData", detail.toString());
        assertEquals(0, answer.getIntValue("errorCode"));
    }

    /** Home -> report -> the report's history icon. */
    private HistoryDataActivity openHistory(MainActivity argMain) {
        // Each screen is opened only after the one before it has started it, so the report and
        // history screens are built from the intents that were actually sent.
        click(home(argMain).getView(), R.id.home_report_view);
        HealthReportActivity report = open(HealthReportActivity.class, waitForStarted(argMain, HealthReportActivity.class));
        click(report.getWindow().getDecorView(), R.id.title_bar_right_iv);
        HistoryDataActivity history = open(HistoryDataActivity.class, waitForStarted(report, HistoryDataActivity.class));
        settle();
        return history;
    }

    private static RecyclerView list(HistoryDataActivity argHistory) {
        return argHistory.findViewById(R.id.history_data_recyclerView);
    }

    private static String weightOfRow(HistoryDataActivity argHistory, int argPosition) {
        // scrollToPosition only requests a layout. Measuring and laying the list out again at its
        // current size forces the row at argPosition to be bound; without it,
        // findViewHolderForAdapterPosition can return null and the cast throws.
        RecyclerView list = list(argHistory);
        list.scrollToPosition(argPosition);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return ((TextView) list.findViewHolderForAdapterPosition(argPosition).itemView
                .findViewById(R.id.history_data_item_weight_tv)).getText().toString();
    }

    private static void touch(View argView, int argAction, float argX, float argY) {
        // A single-pointer event with equal down and event times. It is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), argAction, argX, argY, 0);
        argView.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger drag over the view from (x, y) by (dx, dy) pixels. */
    private static void drag(View argView, float x, float y, float argDx, float argDy) {
        touch(argView, MotionEvent.ACTION_DOWN, x, y);
        // Ten evenly spaced moves carry the finger past the touch slop step by step, so the views
        // see a drag and not a tap. For example, dy = 400 gives moves at 40, 80 and so on up to
        // 400.
        for (int i = 1; i <= 10; i++) {
            touch(argView, MotionEvent.ACTION_MOVE, x + argDx * i / 10, y + argDy * i / 10);
        }
        touch(argView, MotionEvent.ACTION_UP, x + argDx, y + argDy);
        settle();
    }

    /** Pulls the list down at its top (refresh) or up at its end (load more). */
    private static void pull(HistoryDataActivity argHistory, boolean argDown) {
        RecyclerView list = list(argHistory);
        // The list is first scrolled to its first row for refresh or its last row for load-more,
        // because the refresh layout only reacts at the matching end. An empty adapter would make
        // this position -1.
        list.scrollToPosition(argDown ? 0 : list.getAdapter().getItemCount() - 1);
        settle();
        View layout = argHistory.findViewById(R.id.history_data_refreshLayout);
        // The drag starts at the centre of the refresh layout and moves 400 px down to refresh or
        // 400 px up to load more.
        drag(layout, layout.getWidth() / 2f, layout.getHeight() / 2f, 0, argDown ? 400 : -400);
    }

    /** Taps the day of the shown month in the calendar. */
    private static void tapDay(HistoryDataActivity argHistory, int argDay) throws Exception {
        CalendarView calendarView = argHistory.findViewById(R.id.history_data_calendarView);
        // The month grid is taken as child 1 of the calendar view. It is drawn once into an
        // offscreen bitmap before its item list is read.
        MonthView monthView = (MonthView) calendarView.getChildAt(1);
        monthView.draw(new Canvas(Bitmap.createBitmap(monthView.getWidth(), monthView.getHeight(), Bitmap.Config.ARGB_8888)));
        List<com.haibin.calendarview.Calendar> items = items(monthView);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isCurrentMonth() && items.get(i).getDay() == argDay) {
                // The grid has 7 columns, and (size + 6) / 7 rounds the row count up: 42 items
                // give 6 rows and 35 give 5. Item i sits at column i % 7 and row i / 7, so i = 10
                // is tapped at (3.5 w, 1.5 h).
                float w = monthView.getWidth() / 7f;
                float h = monthView.getHeight() / (float) ((items.size() + 6) / 7);
                touch(monthView, MotionEvent.ACTION_DOWN, (i % 7 + 0.5f) * w, (i / 7 + 0.5f) * h);
                touch(monthView, MotionEvent.ACTION_UP, (i % 7 + 0.5f) * w, (i / 7 + 0.5f) * h);
                settle();
                return;
            }
        }
        // Reached only when the shown month has no such day.
        throw new AssertionError("no day " + argDay);
    }

    @SuppressWarnings("unchecked")
    private static List<com.haibin.calendarview.Calendar> items(MonthView argMonthView) throws Exception {
        // mItems is private in MonthView, so the day list is read through reflection.
        Field field = MonthView.class.getDeclaredField("mItems");
        field.setAccessible(true);
        return (List<com.haibin.calendarview.Calendar>) field.get(argMonthView);
    }

    private static boolean marked(HistoryDataActivity argHistory, int argDay) throws Exception {
        CalendarView calendarView = argHistory.findViewById(R.id.history_data_calendarView);
        for (com.haibin.calendarview.Calendar day : items((MonthView) calendarView.getChildAt(1))) {
            if (day.isCurrentMonth() && day.getDay() == argDay) {
                // A day counts as marked when it carries a scheme. Days outside the current month
                // are skipped, and an unknown day returns false.
                return day.hasScheme();
            }
        }
        return false;
    }

    @Test
    public void historyMarksDaysShowsAPickedDayAndPagesLocalRecords() throws Exception {
        profiledAccount("sam@example.com", "1", 175, BORN_1990);
        // 17 records weigh 70.0 to 71.6 kg in steps of 0.1 (i = 16 gives 71.6), all dated today.
        for (int i = 0; i < 17; i++) {
            addRecord(70 + i / 10.0);
        }
        MainActivity main = loginApp("sam@example.com");
        HistoryDataActivity history = openHistory(main);
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        // Yesterday is used as the empty day, or the 2nd when today is the 1st, so that day always
        // falls in the shown month.
        int otherDay = today == 1 ? 2 : today - 1;

        // calendar: today marked, its records newest first, 15 a page
        assertTrue(marked(history, today));
        assertFalse(marked(history, otherDay));
        assertEquals(15, list(history).getAdapter().getItemCount());
        // Rows run newest first, so row 0 is the last record posted, 71.6. The first page holds 15
        // rows and load-more adds the remaining 2.
        assertEquals("71.6", weightOfRow(history, 0));
        pull(history, false);
        assertEquals(17, list(history).getAdapter().getItemCount());
        tapDay(history, otherDay);
        assertEquals(0, list(history).getAdapter().getItemCount());
        tapDay(history, today);
        assertEquals(15, list(history).getAdapter().getItemCount());

        // folded calendar: all local records, paged
        click(history.getWindow().getDecorView(), R.id.title_bar_right_iv);
        settle();
        assertEquals(View.GONE, history.findViewById(R.id.calendar_layout).getVisibility());
        assertEquals(15, list(history).getAdapter().getItemCount());
        pull(history, false);
        assertEquals(17, list(history).getAdapter().getItemCount());
        // The oldest record, 70.0, is the last of the 17 rows. A refresh then drops back to the
        // first page of 15.
        assertEquals("70.0", weightOfRow(history, 16));
        pull(history, true);
        assertEquals(15, list(history).getAdapter().getItemCount());
    }

    @Test
    public void swipingARecordDeletesItEverywhere() throws Exception {
        profiledAccount("sam@example.com", "1", 175, BORN_1990);
        addRecord(70.0);
        addRecord(71.0);
        MainActivity main = loginApp("sam@example.com");
        View home = home(main).getView();
        // Home shows the newest record, 71.0, before the delete.
        assertEquals("71.0", text(home, R.id.home_weight_txtView));
        HistoryDataActivity history = openHistory(main);
        assertEquals(2, list(history).getAdapter().getItemCount());

        swipeDeleteFirstRow(history);
        waitFor(() -> list(history).getAdapter().getItemCount() == 1);

        assertEquals("70.0", weightOfRow(history, 0));
        // The delete must reach both the server's record list and the local database, each left
        // with one record.
        JSONObject page = post("/bodyfat/bodyfatRecord", "token", token, "uid", uid);
        assertEquals(1, page.getJSONObject("data").getJSONArray("allData").size());
        assertEquals(1, BodyFatDataBaseUtil.getInstance().queryBodyFatData(uid, 1).size());
        settle();
        // After settling, home falls back to the remaining record, 70.0.
        assertEquals("70.0", text(home, R.id.home_weight_txtView));
    }

    /** Swipes the first row open, taps its delete item and confirms. */
    private static void swipeDeleteFirstRow(HistoryDataActivity argHistory) {
        View row = list(argHistory).findViewHolderForAdapterPosition(0).itemView;
        // The drag starts 20 px inside the row's right edge and moves 300 px left. Idling the
        // looper for one second lets the menu's open animation finish before its state is checked.
        drag(list(argHistory), row.getWidth() - 20, row.getBottom() / 2f, -300, 0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((SwipeMenuLayout) row).isRightMenuOpen());
        ViewGroup menu = row.findViewById(R.id.swipe_right);
        // The first child of the right menu is the delete item. The confirm button is found by the
        // text of R.string.ok.
        assertTrue(menu.getChildAt(0).performClick());
        settle();
        View ok = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), argHistory.getString(R.string.ok));
        assertTrue(ok.performClick());
    }

    @Test
    public void failedDeleteAndLoadMoreEndTheirSpinnersAndSkipNoPage() throws Exception {
        profiledAccount("sam@example.com", "1", 175, BORN_1990);
        for (int i = 0; i < 17; i++) {
            addRecord(70 + i / 10.0);
        }
        HistoryDataActivity history = openHistory(loginApp("sam@example.com"));
        // With the network off, the delete fails; no loading indicator may remain and the list
        // keeps its 15 rows.
        goOffline();
        swipeDeleteFirstRow(history);
        settle();
        noLoadingLeft();
        assertEquals(15, list(history).getAdapter().getItemCount());

        // A load-more that fails offline must not move the page forward. The next load-more online
        // then brings 17 rows; a skipped page would leave the count at 15, because there is no
        // third page.
        pull(history, false);
        goOnline();
        pull(history, false);
        assertEquals(17, list(history).getAdapter().getItemCount());
    }

    private static View findText(View argRoot, String argText) {
        // Depth-first search for the first TextView whose text equals argText exactly, returning
        // null if none matches.
        if (argRoot instanceof TextView && argText.contentEquals(((TextView) argRoot).getText())) {
            return argRoot;
        }
        if (argRoot instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) argRoot).getChildCount(); i++) {
                View found = findText(((ViewGroup) argRoot).getChildAt(i), argText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
