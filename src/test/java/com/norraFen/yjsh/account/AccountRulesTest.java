package com.norraFen.yjsh.account;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.activity.user.UserInfoActivity;
import com.norraFen.yjsh.netModule.NetCfg;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import me.panpf.sketch.util.SketchMD5Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountRulesTest extends AppTest {

    private static String md5(String argPwd) {
        return SketchMD5Utils.md5(argPwd).toLowerCase();
    }

    private int code(String argPath, String... argKeysAndValues) throws Exception {
        return post(argPath, argKeysAndValues).getIntValue("errorCode");
    }

    @Test
    public void registerNeedsTheSentCodeOnceAndAFreeName() throws Exception {
        assertEquals(2007, code("/account/sendVerify", "areaCode", "999", "userName", "13900000003", "vcodeType", "1"));
        assertEquals(2004, code("/account/register", "userName", "eve@example.com", "vcode", "123456", "password", md5("evepass1")));
        post("/account/sendVerify", "userName", "Eve@Example.com", "vcodeType", "1");
        String sent = server.lastVerifyCode("eve@example.com");
        String wrong = sent.equals("000000") ? "111111" : "000000";
        assertEquals(2004, code("/account/register", "userName", "eve@example.com", "vcode", wrong, "password", md5("evepass1")));

        JSONObject user = post("/account/register", "userName", "eve@example.com", "vcode", sent, "password", md5("evepass1"))
                .getJSONObject("data").getJSONObject("userInfo");
        assertEquals(0, user.getIntValue("isEditInfo"));
        assertEquals("3", user.getString("role"));
        // the name is taken now, in any letter case, for a new code and a new register
        assertEquals(2001, code("/account/sendVerify", "userName", "EVE@example.com", "vcodeType", "1"));
        assertEquals(2001, code("/account/register", "userName", "eve@example.com", "vcode", sent, "password", md5("evepass1")));
    }

    @Test
    public void loginResetAndTokenRules() throws Exception {
        registerAccount("fay@example.com", "faypass1");
        assertEquals(2002, code("/account/login", "userName", "nobody@example.com", "password", md5("faypass1")));
        assertEquals(2003, code("/account/login", "userName", "fay@example.com", "password", md5("faypass2")));
        JSONObject pack = post("/account/login", "userName", "FAY@example.com", "password", md5("faypass1")).getJSONObject("data");
        assertEquals("0", pack.getJSONObject("numbers").getString("fansNumber"));
        assertEquals(pack.getJSONObject("userInfo").getString("uid"), post("/user/getUserinfo", "token", pack.getString("token"))
                .getJSONObject("data").getJSONObject("userInfo").getString("uid"));
        assertEquals(1001, code("/user/getUserinfo", "token", "no-such-token"));
        assertEquals(1001, code("/user/editUserinfo", "nickName", "Fay"));

        assertEquals(2002, code("/account/sendVerify", "userName", "nobody@example.com", "vcodeType", "2"));
        post("/account/sendVerify", "userName", "fay@example.com", "vcodeType", "2");
        String sent = server.lastVerifyCode("fay@example.com");
        assertEquals(2005, code("/account/forgetPwd", "userName", "fay@example.com", "vcode", sent,
                "password", md5("newpass1"), "surePassword", md5("newpass2")));
        assertEquals(0, code("/account/forgetPwd", "userName", "fay@example.com", "vcode", sent,
                "password", md5("newpass1"), "surePassword", md5("newpass1")));
        assertEquals(2003, code("/account/login", "userName", "fay@example.com", "password", md5("faypass1")));
        assertEquals(0, code("/account/login", "userName", "fay@example.com", "password", md5("newpass1")));
    }

    /** Started screens of the whole app, drained; the number of login screens among them. */
    private static int loginScreensStarted() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        int count = 0;
        Intent intent;
        while ((intent = app.getNextStartedActivity()) != null) {
            if (LoginAndRegisterActivity.class.getName().equals(intent.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void unknownTokenStopsRequestsAndOpensLoginOnce() throws Exception {
        registerAccount("gil@example.com", "gilpass1");
        loginThroughApp("gil@example.com", "gilpass1");
        // the login screen finished (Robolectric does not pause a finished screen by itself)
        LoginAndRegisterActivity.isJumpThisUi = false;
        SharedPrefereceToken.save("stale-token");
        UserInfoActivity activity = open(UserInfoActivity.class);
        View player = activity.findViewById(R.id.user_info_is_sporter_ck);
        loginScreensStarted();

        // two saves on the way answer 1001: one login screen, and no further request goes out
        ShadowToast.reset();
        player.performClick();
        player.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() == 2;
            }
        });
        assertTrue(ShadowToast.showedToast("Please log in again"));
        assertEquals(1, loginScreensStarted());
        assertFalse(NetCfg.isNetSwitch);
        int toasts = ShadowToast.shownToastCount();
        player.performClick();
        settle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        open(LoginAndRegisterActivity.class);
        assertTrue(NetCfg.isNetSwitch);
        // while the login screen is in front a late 1001 opens nothing more
        player.performClick();
        settle();
        assertEquals(0, loginScreensStarted());
    }
}
