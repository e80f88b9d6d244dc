package com.norraFen.yjsh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norraFen.yjsh.activity.GuideActivity;
import com.norraFen.yjsh.activity.WelcomeActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLaunch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    private Intent next(Activity argActivity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(argActivity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughGuideToLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = next(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Activity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        Intent login = next(guideActivity);
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(SharedPrefereceLaunch.read().isFirst());
        Robolectric.buildActivity(LoginAndRegisterActivity.class, login).setup();
    }
}
