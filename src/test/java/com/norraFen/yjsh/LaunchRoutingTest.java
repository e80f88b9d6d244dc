/*
 * Checks where WelcomeActivity routes on start, depending on the saved launch config and the saved
 * login. Each test opens a screen, waits for the activity it starts, and opens that one in turn.
 * notFirstRun has to run before WelcomeActivity opens, so that the cleared flag is already saved
 * when the screen starts. The tab tests follow the route to MainActivity and compare the class of
 * the pager's second page, which differs with the account that logged in.
 */
package com.norraFen.yjsh;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norraFen.yjsh.activity.GuideActivity;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.WelcomeActivity;
import com.norraFen.yjsh.activity.fragment.dietitian.DietitianForUserFragment;
import com.norraFen.yjsh.activity.fragment.dietitian.agent.DietitianManagerFragment;
import com.norraFen.yjsh.activity.fragment.dietitian.dietitian.DietitianFragment;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLaunch;
import com.norraFen.yjsh.sharedpreferences.bean.LaunchCfgBean;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchRoutingTest extends AppTest {

    /**
     * Saves a launch config with the first-run flag cleared, so the start route skips
     * GuideActivity.
     */
    private static void notFirstRun() {
        LaunchCfgBean launchCfgBean = new LaunchCfgBean();
        launchCfgBean.setFirst(false);
        SharedPrefereceLaunch.save(launchCfgBean);
    }

    @Test
    public void firstRunGoesThroughGuideToLogin() {
        Activity welcome = open(WelcomeActivity.class);
        Intent guide = waitForStarted(welcome, GuideActivity.class);
        Activity guideActivity = open(GuideActivity.class, guide);
        Intent login = waitForStarted(guideActivity, LoginAndRegisterActivity.class);
        // Passing through the guide clears the saved first-run flag, so the next start skips the
        // guide.
        assertFalse(SharedPrefereceLaunch.read().isFirst());
        open(LoginAndRegisterActivity.class, login);
    }

    @Test
    public void laterRunWithoutSavedLoginStopsAtLogin() {
        notFirstRun();
        waitForStarted(open(WelcomeActivity.class), LoginAndRegisterActivity.class);
    }

    private Fragment secondTabAfterLaunch() {
        notFirstRun();
        Intent main = waitForStarted(open(WelcomeActivity.class), MainActivity.class);
        MainActivity activity = open(MainActivity.class, main);
        // settle lets MainActivity finish its pending work before the pager's adapter is read.
        settle();
        ViewPager pager = activity.findViewById(R.id.main_viewPage);
        // Four pages are expected; getItem(1) is the second tab, whose fragment class each caller
        // checks.
        assertEquals(4, pager.getAdapter().getCount());
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    @Test
    public void savedLoginOpensMainWithUserTab() throws Exception {
        // Only this test registers its account; the two phone-number tests below log in without
        // registering first.
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        assertTrue(secondTabAfterLaunch() instanceof DietitianForUserFragment);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void savedLoginOpensMainWithDietitianTab() {
        // Under zh-rCN the login form takes a phone number, which these accounts need.
        loginThroughApp("13800000005", "diet123456");
        assertTrue(secondTabAfterLaunch() instanceof DietitianFragment);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void savedLoginOpensMainWithAgentTab() {
        loginThroughApp("13800000004", "agent123456");
        assertTrue(secondTabAfterLaunch() instanceof DietitianManagerFragment);
    }
}
