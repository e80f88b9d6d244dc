package com.norraFen.yjsh.account;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountRulesTest extends AppTest {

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
