package com.norraFen.yjsh.testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.sdkCore.DebugData;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import me.panpf.sketch.util.SketchMD5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the dietitian-area tests (user, dietitian and agent roles): accounts and their
 * data set up on the server stand-in, the main screen on its second tab, and the gestures the
 * lists and dialogs of that tab take.
 */
public abstract class DietitianAppTest extends AppTest {

    /** The seed dietitian (search number 10086) and its uid on a fresh server. */
    public static final String DIETITIAN = "13800000005";
    public static final String DIETITIAN_PWD = "diet123456";
    public static final String DIETITIAN_ID = "10001";

    /** Logs in on the server (not through the app) and returns the token. */
    public String token(String argUserName, String argPwd) throws IOException {
        JSONObject answer = post("/account/login", "userName", argUserName,
                "password", SketchMD5Utils.md5(argPwd).toLowerCase());
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorCode"));
        return answer.getJSONObject("data").getString("token");
    }

    /** Posts with the token and checks the answer is a success; returns its data. */
    public JSONObject call(String argToken, String argPath, String... argKeysAndValues) throws IOException {
        String[] form = new String[argKeysAndValues.length + 2];
        form[0] = "token";
        form[1] = argToken;
        System.arraycopy(argKeysAndValues, 0, form, 2, argKeysAndValues.length);
        JSONObject answer = post(argPath, form);
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorCode"));
        return answer.getJSONObject("data");
    }

    /** A registered user with a completed profile (password "secret12"); returns the token. */
    public String newUser(String argUserName, String argNickName) throws IOException {
        registerAccount(argUserName, "secret12");
        String token = token(argUserName, "secret12");
        call(token, "/user/editUserinfo", "nickName", argNickName, "sex", "1", "height", "175",
                "birthday", "631152000");
        return token;
    }

    public String uidOf(String argToken) throws IOException {
        return call(argToken, "/user/getUserinfo").getJSONObject("userInfo").getString("uid");
    }

    /** A user bound to the seed dietitian, in service; returns the user's uid. */
    public String userInService(String argUserToken, String argDietitianToken) throws IOException {
        String uid = uidOf(argUserToken);
        call(argUserToken, "/doctor/bindDoctor", "dId", DIETITIAN_ID);
        call(argDietitianToken, "/doctor/agree", "mId", uid);
        return uid;
    }

    /**
     * A scale reading of the user as the app uploads it: the summary fields and the detail JSON,
     * made from the app's own sample measurement (DebugData) with this weight and fat ratio.
     */
    public void measure(String argToken, String argUid, double argWeight, double argFatRatio) throws IOException {
        double fat = Math.round(argWeight * argFatRatio) / 100.0;
        JSONObject result = JSON.parseObject(DebugData.jsonData);
        JSONObject details = result.getJSONObject("details");
        details.put("weight", argWeight);
        details.put("ratioOfFat", argFatRatio);
        details.put("weightOfFat", fat);
        call(argToken, "/bodyfat/addBodyfat", "fid", argUid, "weight", String.valueOf(argWeight),
                "ratioOfFat", String.valueOf(argFatRatio), "weightOfFat", String.valueOf(fat),
                "detailData", result.toJSONString());
    }

    /** The main screen opened by openSecondTab. */
    protected ActivityController<MainActivity> main;

    /** Logs in through the app, opens the main screen and taps its second tab. */
    public MainActivity openSecondTab(String argAccount, String argPwd) {
        Intent intent = loginThroughApp(argAccount, argPwd);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = main.get();
        settle();
        // a radio button has no click listener of its own, so performClick answers false
        activity.findViewById(R.id.page2).performClick();
        settle();
        return activity;
    }

    /**
     * Back on the main screen after another screen covered it: stopped and resumed, its window
     * hidden and shown again as Android does on stop and resume (Robolectric's controller leaves
     * it visible), so views that reload when they are shown again do so.
     */
    public void backToMain() {
        View decor = main.get().getWindow().getDecorView();
        main.pause().stop();
        decor.setVisibility(View.INVISIBLE);
        main.restart().start().resume();
        decor.setVisibility(View.VISIBLE);
        settle();
    }

    /** Lets the main screen's 2 s poll of the second tab run once. */
    public static void poll() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** Waits until the screen finishes (after its network answer). */
    public static void waitForFinished(final Activity argActivity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return argActivity.isFinishing();
            }
        });
    }

    /** Waits until no loading dialog is shown, as when the request behind it has been answered. */
    public static void waitForLoadingGone() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AccountSupport.loadingShown();
            }
        });
    }

    /** The row view the list shows at the position, scrolled to it (and laid out) when not shown. */
    public static View row(ListView argList, int argPosition) {
        int index = argPosition - argList.getFirstVisiblePosition();
        if (index < 0 || index >= argList.getChildCount()) {
            argList.setSelection(argPosition);
            int width = argList.getWidth() > 0 ? argList.getWidth() : 1080;
            int height = argList.getHeight() > 0 ? argList.getHeight() : 4000;
            argList.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            argList.layout(argList.getLeft(), argList.getTop(), argList.getLeft() + width,
                    argList.getTop() + argList.getMeasuredHeight());
            index = argPosition - argList.getFirstVisiblePosition();
        }
        View row = argList.getChildAt(index);
        assertNotNull("row " + argPosition, row);
        return row;
    }

    /** The list's row count. */
    public static int count(View argRoot, int argListId) {
        ListView list = argRoot.findViewById(argListId);
        return list.getAdapter().getCount();
    }

    /** A finger drag on the pull-to-refresh layout: dy > 0 pulls down (refresh), dy < 0 up (load more). */
    public static void drag(View argLayout, float argDy) {
        ListView list = findList(argLayout);
        if (list != null && list.getCount() > 0) {
            // scrolled to the end (or the top) first, as the user would
            list.setSelection(argDy < 0 ? list.getCount() - 1 : 0);
            settle();
        }
        long time = SystemClock.uptimeMillis();
        float x = 50;
        float y = 400;
        dispatch(argLayout, time, MotionEvent.ACTION_DOWN, x, y);
        dispatch(argLayout, time + 20, MotionEvent.ACTION_MOVE, x, y + argDy / 4);
        dispatch(argLayout, time + 40, MotionEvent.ACTION_MOVE, x, y + argDy);
        dispatch(argLayout, time + 60, MotionEvent.ACTION_UP, x, y + argDy);
        settle();
    }

    private static void dispatch(View argView, long argTime, int argAction, float argX, float argY) {
        MotionEvent event = MotionEvent.obtain(argTime, argTime, argAction, argX, argY, 0);
        argView.dispatchTouchEvent(event);
        event.recycle();
    }

    private static ListView findList(View argView) {
        if (argView instanceof ListView) {
            return (ListView) argView;
        }
        if (argView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) argView).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) argView).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** A tap at x on the view (a ruler moves the tapped tick under its centre line). */
    public static void tap(View argView, float argX) {
        long time = SystemClock.uptimeMillis();
        dispatch(argView, time, MotionEvent.ACTION_DOWN, argX, 10);
        dispatch(argView, time + 50, MotionEvent.ACTION_UP, argX, 10);
        settle();
    }

    /** All texts under the view, joined by " | ". */
    public static String texts(View argView) {
        StringBuilder builder = new StringBuilder();
        collect(argView, builder);
        return builder.toString();
    }

    private static void collect(View argView, StringBuilder argBuilder) {
        if (argView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (argView instanceof TextView) {
            argBuilder.append(((TextView) argView).getText()).append(" | ");
        }
        if (argView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) argView).getChildCount(); i++) {
                collect(((ViewGroup) argView).getChildAt(i), argBuilder);
            }
        }
    }

    /** The dialog shown last (null when none). */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the shown text view with exactly this text under the root. */
    public static void clickText(View argRoot, String argText) {
        View view = findText(argRoot, argText);
        assertNotNull("no text " + argText, view);
        view.performClick();
        settle();
    }

    private static View findText(View argView, String argText) {
        if (argView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (argView instanceof TextView && argText.equals(((TextView) argView).getText().toString())) {
            return argView;
        }
        if (argView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) argView).getChildCount(); i++) {
                View found = findText(((ViewGroup) argView).getChildAt(i), argText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
