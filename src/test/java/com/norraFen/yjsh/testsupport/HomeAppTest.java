package com.norraFen.yjsh.testsupport;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.MemberBean;
import com.norraFen.yjsh.database.DatabaseUtils;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.observers.UserObserver;
import com.norraFen.yjsh.sdkCore.DebugData;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Base of the home and family-member tests: a logged-in user, records and members seeded on the
 * server with the user's token, and helpers for the dialogs and pickers these screens open.
 */
public abstract class HomeAppTest extends AppTest {

    private static final String PIXEL_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The app keeps one database for the whole test JVM; each test starts from empty tables. */
    @Before
    public void clearLocalTables() {
        DatabaseUtils.getInstance().getLiteOrm().delete(WhereBuilder.create(BodyFatEntity.class));
        DatabaseUtils.getInstance().getLiteOrm().delete(WhereBuilder.create(MemberBean.class));
    }

    /** Registers and logs in a new user through the app; returns the main screen's intent. */
    protected Intent loginNewUser(String argEmail) throws IOException {
        registerAccount(argEmail, "secret12");
        return loginThroughApp(argEmail, "secret12");
    }

    protected static String uid() {
        return SharedPrefereceLoginUser.read().getUid();
    }

    /** Adds a family member of the logged-in user on the server, with an avatar; returns its fid. */
    protected String addMemberOnServer(String argName, String argSex) throws IOException {
        String icon = post("/system/picUpload", "token", SharedPrefereceToken.read(), "data", PIXEL_PNG).getString("data");
        JSONObject answer = post("/friend/addFriend", "token", SharedPrefereceToken.read(), "nickName", argName,
                "iconUrl", icon, "sex", argSex, "birthday", "631123200", "height", "170");
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorCode"));
        return answer.getJSONObject("data").getString("fid");
    }

    /**
     * Posts a measurement of the person (user uid or member fid) as the measure screen uploads it:
     * the scale's sample result with these values.
     */
    protected JSONObject addRecord(String argFid, double argWeight, double argFat, double argMuscle,
                                   int argScore, int argBodyShape) throws IOException {
        JSONObject result = JSON.parseObject(DebugData.jsonData);
        JSONObject details = result.getJSONObject("details");
        details.put("weight", argWeight);
        details.put("ratioOfFat", argFat);
        details.put("ratioOfMuscle", argMuscle);
        details.put("score", argScore);
        details.put("bodyShape", argBodyShape);
        JSONObject answer = post("/bodyfat/addBodyfat", "token", SharedPrefereceToken.read(), "fid", argFid,
                "weight", String.format(Locale.US, "%.1f", argWeight),
                "ratioOfFat", String.format(Locale.US, "%.1f", argFat), "detailData", result.toJSONString());
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorCode"));
        return answer.getJSONObject("data");
    }

    /**
     * Opens the main screen. A new process would build UserObserver after the login; the test JVM
     * keeps the one of earlier tests, so it is set as a new one would be, without their screens.
     */
    protected static MainActivity openMain(Intent argIntent) {
        ReflectionHelpers.setField(UserObserver.getInstance(), "homeMemberSimpleInfoBean", SharedPrefereceCurrentUser.read());
        ((Set<?>) ReflectionHelpers.getField(UserObserver.getInstance(), "callbackHashSet")).clear();
        MainActivity activity = open(MainActivity.class, argIntent);
        settle();
        return activity;
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The views under argRoot showing exactly argText. */
    protected static List<TextView> findTexts(View argRoot, String argText) {
        List<TextView> found = new ArrayList<>();
        if (argRoot instanceof TextView && argText.equals(((TextView) argRoot).getText().toString())) {
            found.add((TextView) argRoot);
        }
        if (argRoot instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) argRoot;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findTexts(group.getChildAt(i), argText));
            }
        }
        return found;
    }

    /** Clicks the view showing argText in the latest dialog. */
    protected static void clickInDialog(String argText) {
        List<TextView> views = findTexts(latestDialog().getWindow().getDecorView(), argText);
        assertEquals(argText, 1, views.size());
        views.get(0).performClick();
        settle();
    }

    /** Whether the latest dialog shows argText. */
    protected static boolean dialogShows(String argText) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing()
                && !findTexts(dialog.getWindow().getDecorView(), argText).isEmpty();
    }

    /** Sets the first wheel of the latest picker dialog to argIndex and submits it with argOk. */
    protected static void pickOption(int argIndex, String argOk) {
        View root = latestDialog().getWindow().getDecorView();
        NumberPicker wheel = firstWheel(root);
        assertNotNull(wheel);
        wheel.setValue(argIndex);
        clickInDialog(argOk);
    }

    private static NumberPicker firstWheel(View argRoot) {
        if (argRoot instanceof NumberPicker) {
            return (NumberPicker) argRoot;
        }
        if (argRoot instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) argRoot;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = firstWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
