/*
 * Drives the settings screens end to end, using accounts and records posted directly to the server
 * and an app login made through the screens. The first test switches the weight unit in the
 * settings dialog and checks that the home tab, the member list and a fresh settings screen all
 * show the new unit. The second test cancels and then confirms logout, checks what stays stored
 * afterwards, and checks where the next launch stops. The third test steps through the feedback
 * form's checks and then its delayed close.
 */
package com.norraFen.yjsh.mine;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.WelcomeActivity;
import com.norraFen.yjsh.activity.member.MemberManagerActivity;
import com.norraFen.yjsh.activity.settings.FeedbackActivity;
import com.norraFen.yjsh.activity.settings.SettingActivity;
import com.norraFen.yjsh.activity.user.ForgetPwdActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.sdkCore.DebugData;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUnit;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLaunch;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLogin;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.sharedpreferences.bean.LaunchCfgBean;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import me.panpf.sketch.util.SketchMD5Utils;

import static com.norraFen.yjsh.testsupport.MineSupport.clickText;
import static com.norraFen.yjsh.testsupport.MineSupport.latestDialog;
import static com.norraFen.yjsh.testsupport.MineSupport.openMain;
import static com.norraFen.yjsh.testsupport.MineSupport.tab;
import static com.norraFen.yjsh.testsupport.MineSupport.tipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTest {

    /**
     * Depth-first, pre-order search of a view tree that returns the first NumberPicker reached, or
     * null if the tree has none. The unit dialog is searched this way instead of by id, so a
     * dialog without a picker makes the caller's setValue throw a NullPointerException.
     */
    private static NumberPicker wheel(View argView) {
        if (argView instanceof NumberPicker) {
            return (NumberPicker) argView;
        }
        if (argView instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) argView;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = wheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void weightUnitChangeIsSavedAndFollowedByHomeAndMemberRows() throws Exception {
        registerAccount("amy@example.com", "secret12");
        // The login request sends the password as a lowercase MD5 hex digest, not as plain text;
        // the token and uid from its reply authorise the posts that follow.
        JSONObject login = post("/account/login", "userName", "amy@example.com",
                "password", SketchMD5Utils.md5("secret12").toLowerCase()).getJSONObject("data");
        String token = login.getString("token");
        String uid = login.getJSONObject("userInfo").getString("uid");
        // The user's own uid is passed as fid, so this record belongs to the account holder, not
        // to a friend.
        post("/bodyfat/addBodyfat", "token", token, "fid", uid, "weight", "61.0", "detailData", DebugData.jsonData);
        String fid = post("/friend/addFriend", "token", token, "nickName", "Bob")
                .getJSONObject("data").getString("fid");
        post("/bodyfat/addBodyfat", "token", token, "fid", fid, "weight", "61.0", "detailData", DebugData.jsonData);

        MainActivity main = openMain(loginThroughApp("amy@example.com", "secret12"));
        final View home = tab(main, 0).getView();
        // Home data arrives asynchronously, so the test polls until the weight appears before
        // reading the unit beside it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "61.0".equals(text(home, R.id.home_weight_txtView));
            }
        });
        assertEquals("kg", text(home, R.id.home_weight_unit_txtView));

        SettingActivity setting = open(SettingActivity.class);
        View root = setting.getWindow().getDecorView();
        assertEquals("kg", text(root, R.id.setting_weight_unit_tv));
        click(root, R.id.setting_weight_unit_item);
        View picker = latestDialog();
        // Picker row 1 is the unit the next assertions expect to show as "jin" and to be stored as
        // unit value 1.
        wheel(picker).setValue(1);
        clickText(picker, "OK");
        assertEquals("jin", text(root, R.id.setting_weight_unit_tv));
        assertEquals(1, SharedPrefereceCurrentUnit.read().getCurrentWeightUnit());
        // The home tab only picks up the new unit after pending main-looper work runs, and the
        // stored 61.0 kg then reads as 122.0 jin, which is double.
        settle();
        assertEquals("122.0", text(home, R.id.home_weight_txtView));
        assertEquals("jin", text(home, R.id.home_weight_unit_txtView));

        final ListView members = open(MemberManagerActivity.class).findViewById(R.id.member_manager_listView);
        // The member list loads asynchronously; it is expected to settle at exactly one row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members.getAdapter().getCount() == 1;
            }
        });
        // The row view is built straight from the adapter, so no layout pass is needed; it shows
        // weight and unit joined without a space.
        View row = members.getAdapter().getView(0, null, members);
        assertEquals("122.0jin", text(row, R.id.item_member_weight_txtView));
        // a new settings screen shows the saved unit
        assertEquals("jin", text(open(SettingActivity.class).getWindow().getDecorView(), R.id.setting_weight_unit_tv));
    }

    @Test
    public void logoutAfterConfirmStopsLaunchAtLogin() throws Exception {
        registerAccount("amy@example.com", "secret12");
        MainActivity main = openMain(loginThroughApp("amy@example.com", "secret12"));
        SettingActivity setting = open(SettingActivity.class);
        View root = setting.getWindow().getDecorView();
        // The change-password entry starts the password screen. The settings screen stays open,
        // and root still belongs to it for the logout clicks that follow.
        click(root, R.id.setting_change_pwd_view);
        waitForStarted(setting, ForgetPwdActivity.class);
        settle();

        click(root, R.id.setting_item_logout_layout);
        // Cancel must close the confirm dialog and leave the stored token in place.
        clickText(latestDialog(), "Cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SharedPrefereceToken.read() != null);
        settle();

        click(root, R.id.setting_item_logout_layout);
        // Confirming starts the login screen and finishes both settings and main. It clears the
        // token, keeps the account name and empties the saved password.
        clickText(latestDialog(), "OK");
        waitForStarted(setting, LoginAndRegisterActivity.class);
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        assertNull(SharedPrefereceToken.read());
        assertEquals("amy@example.com", SharedPrefereceLogin.read().getAccount());
        assertEquals("", SharedPrefereceLogin.read().getPwd());

        // the next launch (after the guide was seen once) stops at login
        LaunchCfgBean launchCfgBean = new LaunchCfgBean();
        // Marking the launch as not the first one skips the guide, so with no token left the
        // welcome screen must move on to login.
        launchCfgBean.setFirst(false);
        SharedPrefereceLaunch.save(launchCfgBean);
        waitForStarted(open(WelcomeActivity.class), LoginAndRegisterActivity.class);
    }

    @Test
    public void feedbackNeedsBothFieldsThenIsSent() throws Exception {
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        Activity feedback = controller.get();
        View root = feedback.getWindow().getDecorView();
        // The checks run in a fixed order: an empty feedback text is reported first, then a
        // missing contact number. Each settle lets the typed text land before the next commit.
        click(root, R.id.feedback_commit_btn);
        assertEquals("Please enter your feedback", tipText());
        setText(root, R.id.feedback_context_editTxt, "The scale shows kg only");
        settle();
        click(root, R.id.feedback_commit_btn);
        assertEquals("Please enter a contact number", tipText());
        setText(root, R.id.feedback_tel_editTxt, "13900000000");
        settle();
        click(root, R.id.feedback_commit_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Thank you for your feedback".equals(tipText());
            }
        });
        assertFalse(feedback.isFinishing());
        // The feedback screen stays open right after the thank-you tip. Advancing the main looper
        // by 1600 ms lets its delayed close run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(feedback.isFinishing());
    }
}
