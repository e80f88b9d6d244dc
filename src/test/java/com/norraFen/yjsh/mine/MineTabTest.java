/*
 * Exercises the Mine tab, tab index 3 of MainActivity, for a normal user and for a dietitian
 * account, each logged in through the app against the test backend. It covers daily sign-in and
 * the growth bar, clock-in and clock-out with their times, sharing through a popup or an invite
 * item, the rows that open other screens, and how sign-in and update checks behave offline. Shared
 * links are checked through the "ShareAction" log tag rather than any real sharing. Tests that
 * read that log clear it first, so entry 0 is the share just made.
 */
package com.norraFen.yjsh.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Button;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.MemberManagerActivity;
import com.norraFen.yjsh.activity.message.MessageCenterActivity;
import com.norraFen.yjsh.activity.rent.RentBalanceActivity;
import com.norraFen.yjsh.activity.settings.AboutActivity;
import com.norraFen.yjsh.activity.settings.FeedbackActivity;
import com.norraFen.yjsh.activity.settings.SettingActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.testsupport.AppTest;
import com.norraFen.yjsh.testsupport.MineSupport;
import com.norraFen.yjsh.views.progressBar.YCProgressBarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static com.norraFen.yjsh.testsupport.AccountSupport.noLoadingLeft;
import static com.norraFen.yjsh.testsupport.MineSupport.openMain;
import static com.norraFen.yjsh.testsupport.MineSupport.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends AppTest {

    /**
     * Set by userMine or by the test itself, and read by the assertions that follow.
     */
    private View mine;

    /**
     * Registers, logs in through the app and opens the main screen, then keeps the Mine tab's
     * view.
     */
    private View userMine() throws Exception {
        registerAccount("amy@example.com", "secret12");
        MainActivity main = openMain(loginThroughApp("amy@example.com", "secret12"));
        mine = tab(main, 3).getView();
        return mine;
    }

    @Test
    public void signInTwiceTellsAlreadySignedIn() throws Exception {
        userMine();
        // A new account is level LV1 and is not a dietitian, so the dietitian work layout stays
        // hidden.
        assertEquals("LV1", text(mine, R.id.mine_level_txtView));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_dietitian_work_layout).getVisibility());
        click(mine, R.id.mine_sign_in_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sign-in completes after a server call; the stored login user's isSignIn flag
                // turning to 1 marks that it is done.
                return SharedPrefereceLoginUser.read().getIsSignIn() == 1;
            }
        });
        settle();
        assertEquals("Signed in", text(mine, R.id.mine_sign_in_btn));
        YCProgressBarView bar = mine.findViewById(R.id.mine_grow_progressbar);
        // After one sign-in the growth bar reads 10 of a maximum of 100.
        assertEquals(10f, bar.getValue(), 0f);
        assertEquals(100f, bar.getMax(), 0f);
        click(mine, R.id.mine_sign_in_btn);
        waitForToast("You have already signed in today");
    }

    /** HH:mm of the wall clock, the server's clock (the app's own clock is Robolectric's). */
    private static String now() {
        // The clock-in time is stamped by the server from the wall clock, so it is compared with
        // java.time rather than Android's clock.
        return java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
    }

    @Test
    public void withNoNetworkTheMainScreenSignInAndUpdateCheckLeaveNoSpinner() throws Exception {
        registerAccount("amy@example.com", "secret12");
        android.content.Intent intent = loginThroughApp("amy@example.com", "secret12");
        // Going offline after login but before the main screen opens means every call the screen
        // makes at start fails.
        goOffline();
        mine = tab(openMain(intent), 3).getView();
        // After each failed call no loading spinner may remain: first the start-up calls, then
        // sign-in, then the update check.
        noLoadingLeft();
        click(mine, R.id.mine_sign_in_btn);
        settle();
        noLoadingLeft();
        click(mine, R.id.mine_update_view);
        settle();
        noLoadingLeft();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void dietitianClocksInAndOutAndSharesInviteLink() {
        // This dietitian account already exists on the backend, so no registration is needed
        // before logging in.
        MainActivity main = openMain(loginThroughApp("13800000005", "diet123456"));
        mine = tab(main, 3).getView();
        assertEquals("Lin Yue", text(mine, R.id.mine_user_name_txtView));
        assertEquals(View.GONE, mine.findViewById(R.id.mine_sign_in_btn).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_check_item).getVisibility());
        // off work before clocking in: the server's message
        click(mine, R.id.mine_dietitian_off_work_btn);
        waitForToast("Please clock in first");

        // The time is read before and after the click, so the check still passes if the minute
        // changes while the request runs.
        String before = now();
        click(mine, R.id.mine_dietitian_goto_work_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPrefereceLoginUser.read().getStartWorkDate() != 0;
            }
        });
        settle();
        Button gotoWork = mine.findViewById(R.id.mine_dietitian_goto_work_btn);
        // Once clocked in, the button shows the clock-in time and stops taking clicks, and the
        // other button now offers to finish work.
        assertTrue(gotoWork.getText().toString(), before.equals(gotoWork.getText().toString())
                || now().equals(gotoWork.getText().toString()));
        assertFalse(gotoWork.isClickable());
        assertEquals("Finish work", text(mine, R.id.mine_dietitian_off_work_btn));

        click(mine, R.id.mine_dietitian_off_work_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SharedPrefereceLoginUser.read().getEndWorkDate() != 0;
            }
        });
        settle();
        Button offWork = mine.findViewById(R.id.mine_dietitian_off_work_btn);
        // After clocking out, the off-work button shows a time in HH:mm and stops taking clicks.
        assertTrue(offWork.getText().toString().matches("\\d\\d:\\d\\d"));
        assertFalse(offWork.isClickable());

        ShadowLog.clear();
        click(mine, R.id.mine_check_item);
        settle();
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.startsWith("share to WEIXIN:"));
        // The invite link carries the user's uid followed by "A" in its state parameter.
        assertTrue(shared, shared.contains("state=" + SharedPrefereceLoginUser.read().getUid() + "A"));
    }

    @Test
    public void shareAppToMomentsThroughPopup() throws Exception {
        registerAccount("amy@example.com", "secret12");
        Intent login = loginThroughApp("amy@example.com", "secret12");
        MainActivity first = openMain(login);
        mine = tab(first, 3).getView();
        click(mine, R.id.mine_share_item);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ShadowLog.clear();
        // Choosing the moments target closes the popup before the share is logged.
        click(popup.getContentView(), R.id.share_wechat_circle);
        assertFalse(popup.isShowing());
        settle();
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(shared, shared.startsWith("share to WEIXIN_CIRCLE:"));
        assertTrue(shared, shared.contains("/common/downPage"));

        // the sheet of a later main screen belongs to it and dims it, not the closed first one
        first.finish();
        // The same login intent opens a second main screen after the first one is finished.
        MainActivity second = openMain(login);
        click(tab(second, 3).getView(), R.id.mine_share_item);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is built from the second screen's context, not the finished one's.
        assertSame(second, popup.getContentView().getContext());
        // While the popup is open, the second screen's window alpha is set to 0.5 to dim it.
        assertEquals(0.5f, second.getWindow().getAttributes().alpha, 0);
        settle();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        userMine();
        Activity main = (Activity) mine.getContext();
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.mine_message_imgView, R.id.mine_setting_view, R.id.mine_feedback_view,
                R.id.mine_about_view, R.id.mine_rent_view, R.id.mine_member_manager_view};
        Class<?>[] screens = {MessageCenterActivity.class, SettingActivity.class, FeedbackActivity.class,
                AboutActivity.class, RentBalanceActivity.class, MemberManagerActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            // Each row must start its screen from the main activity; settle lets that screen start
            // before the next click.
            waitForStarted(main, screens[i]);
            settle();
        }
        AboutActivity about = open(AboutActivity.class);
        // This is the app version that the update tests compare the server version against.
        assertEquals("V 1.0.0", text(about.getWindow().getDecorView(), R.id.about_version_tv));
        MessageCenterActivity messages = open(MessageCenterActivity.class);
        MineSupport.byText(messages.getWindow().getDecorView(), messages.getString(R.string.message));
    }
}
