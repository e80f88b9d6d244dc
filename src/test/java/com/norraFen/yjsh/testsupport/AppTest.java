package com.norraFen.yjsh.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.netModule.NetCfg;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import backend.BackendServer;
import me.panpf.sketch.util.SketchMD5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app under Robolectric against the backend stand-in started in-process
 * on a free port, with helpers to wait for network answers and to follow started screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start(0);
        NetCfg.domainUrl = server.baseUrl();
        NetCfg.isNetSwitch = true;
        LoginAndRegisterActivity.isJumpThisUi = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a free port of this machine where nothing listens: each request then fails as with no network. */
    public static void goOffline() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            NetCfg.domainUrl = "http://127.0.0.1:" + socket.getLocalPort() + BackendServer.BASE_PATH;
        }
    }

    /** Points the app back at the server stand-in. */
    public void goOnline() {
        NetCfg.domainUrl = server.baseUrl();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void waitFor(Callable<Boolean> argCondition) {
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(argCondition.call())) {
                    return;
                }
                if (System.nanoTime() > end) {
                    fail("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending network answers and posted work run for a short while. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another screen of the given class and returns its intent. */
    public static Intent waitForStarted(final Activity argActivity, final Class<?> argClass) {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while ((intent = shadowOf(argActivity).getNextStartedActivity()) != null) {
                    if (intent.getComponent() != null
                            && argClass.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Waits until a toast with the text appears. */
    public static void waitForToast(final String argText) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(argText);
            }
        });
    }

    /** Starts the screen and runs it to resumed. */
    public static <T extends Activity> T open(Class<T> argClass, Intent argIntent) {
        return Robolectric.buildActivity(argClass, argIntent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> argClass) {
        return Robolectric.buildActivity(argClass).setup().get();
    }

    /** Posts a form to the server stand-in, as the app does, and returns the answer envelope. */
    public JSONObject post(String argPath, String... argKeysAndValues) throws IOException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < argKeysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(argKeysAndValues[i]).append('=')
                    .append(URLEncoder.encode(argKeysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + argPath).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(scanner.next());
        }
    }

    /** Registers an account on the server stand-in (code sent, then register), as a new user would. */
    public void registerAccount(String argUserName, String argPwd) throws IOException {
        post("/account/sendVerify", "areaCode", "86", "userName", argUserName, "vcodeType", "1");
        JSONObject answer = post("/account/register", "userName", argUserName,
                "vcode", server.lastVerifyCode(argUserName), "password", SketchMD5Utils.md5(argPwd).toLowerCase());
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errorCode"));
    }

    /**
     * Logs in through the app's own login form (e-mail, or phone where the locale is Chinese) and
     * returns the intent of the main screen it opens.
     */
    public Intent loginThroughApp(String argAccount, String argPwd) {
        LoginAndRegisterActivity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        setText(root, R.id.user_login_account_et, argAccount);
        setText(root, R.id.user_login_pwd_et, argPwd);
        click(root, R.id.user_login_btn);
        return waitForStarted(activity, MainActivity.class);
    }

    public static void setText(View argRoot, int argId, String argText) {
        TextView view = argRoot.findViewById(argId);
        assertNotNull(view);
        view.setText(argText);
    }

    public static String text(View argRoot, int argId) {
        TextView view = argRoot.findViewById(argId);
        assertNotNull(view);
        return view.getText().toString();
    }

    public static void click(View argRoot, int argId) {
        View view = argRoot.findViewById(argId);
        assertNotNull(view);
        assertEquals(true, view.performClick());
    }

    /** Opens the switcher from home, returns the names it offers and picks argName. */
    public static List<String> pickMember(View argHome, String argName) {
        click(argHome, R.id.home_member_view);
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.popup_member_listView);
        List<String> names = new ArrayList<>();
        View picked = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.item_popup_member_name_txtView)).getText().toString());
            if (argName.equals(names.get(i))) {
                picked = row;
            }
        }
        assertEquals(list.getAdapter().getItemCount(), names.size());
        picked.performClick();
        settle();
        assertTrue(!popup.isShowing());
        return names;
    }
}
