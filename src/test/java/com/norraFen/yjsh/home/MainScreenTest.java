/*
 * Exercises the main screen around the home tab. It covers the first-login jump to profile
 * completion, the refresh of the login user from the server, and tab switching. It also checks the
 * screen's permission request, that the second tab's polling is stopped after destroy, and that
 * back must be pressed twice within two seconds to exit. Each test starts from a login done
 * through the test base and opens MainActivity with the intent that login returns.
 */
package com.norraFen.yjsh.home;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.community.CommunityFragment;
import com.norraFen.yjsh.activity.fragment.home.HomeFragment;
import com.norraFen.yjsh.activity.fragment.mine.MineFragment;
import com.norraFen.yjsh.activity.user.FirstCompleteUserInfoActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.HomeAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends HomeAppTest {

    @Test
    public void firstLoginIsSentToCompleteTheProfile() throws Exception {
        // A new account has no profile yet, so opening main must lead to the profile completion
        // screen.
        MainActivity main = openMain(loginNewUser("amy@example.com"));
        waitForStarted(main, FirstCompleteUserInfoActivity.class);
    }

    @Test
    public void refreshesTheLoginUserFromTheServer() throws Exception {
        registerAccount("amy@example.com", "secret12");
        loginThroughApp("amy@example.com", "secret12");
        // Setting a nickname completes the profile, so the next login does not jump to profile
        // completion.
        post("/user/editUserinfo", "token", SharedPrefereceToken.read(), "nickName", "Amy");
        // logged in again with the profile done: no jump, the name from the login
        Intent intent = loginThroughApp("amy@example.com", "secret12");
        // The name changes on the server after that login, so only main's own fetch of the user
        // can show "Amy B".
        post("/user/editUserinfo", "token", SharedPrefereceToken.read(), "nickName", "Amy B");
        MainActivity main = openMain(intent);

        Intent started;
        // Every activity that main started must be an implicit request such as a permission
        // dialog, never a named screen, which shows there was no jump.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNull(started.toString(), started.getComponent());
        }
        // /user/getUserinfo answered the new name: stored, and shown on home
        assertEquals("Amy B", SharedPrefereceLoginUser.read().getNickName());
        View root = main.getWindow().getDecorView();
        assertEquals("Amy B", text(root, R.id.home_current_user_nickname_tv));
        // the name also heads the title that floats in once home is scrolled
        assertEquals("Amy B", text(root, R.id.home_current_user_name_float_title));
        // Scrolling 2000 pixels moves the header out of view, which should bring in the floating
        // title.
        root.findViewById(R.id.home_scrollView).scrollTo(0, 2000);
        settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_float_title).getVisibility());
    }

    @Test
    public void tabsSwitchPagesAndPermissionsAreAsked() throws Exception {
        MainActivity main = openMain(loginNewUser("amy@example.com"));
        View root = main.getWindow().getDecorView();
        ViewPager pager = main.findViewById(R.id.main_viewPage);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();

        assertEquals("Dietitian", text(root, R.id.page2));
        root.findViewById(R.id.page3).performClick();
        // The page each tab shows is checked by the fragment type the adapter returns for the
        // pager's current item.
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof CommunityFragment);
        root.findViewById(R.id.page4).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof MineFragment);
        root.findViewById(R.id.page1).performClick();
        assertTrue(adapter.getItem(pager.getCurrentItem()) instanceof HomeFragment);

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Main asks for these four permissions together on open, in this order.
        assertEquals(Arrays.asList("android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"),
                Arrays.asList(request.requestedPermissions));
    }

    @Test
    public void theSecondTabsPollStopsWhenTheScreenIsDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                loginNewUser("amy@example.com")).setup();
        // Opening the second tab starts a repeating task on the main looper.
        controller.get().findViewById(R.id.page2).performClick();
        settle();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // After destroy and five idle seconds a next scheduled time of zero means nothing is left
        // queued, so the poll did not re-post itself.
        assertEquals(Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void exitsOnASecondBackPressWithinTwoSeconds() throws Exception {
        MainActivity main = openMain(loginNewUser("amy@example.com"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        main.dispatchKeyEvent(back);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting 2.1 seconds lets the two-second window lapse, so the next press only shows the
        // hint again, and the press after it, inside the new window, finishes the screen.
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
