/*
 * Checks that a country picked in CountryActivity hands its area code back to each form that asks
 * for one. pick follows the caller's started intent into the list and taps either a row or its
 * check box. The list screen must finish at once, and its result code and intent are then passed
 * back to the caller by hand with receiveResult. The login form and the register form sit on the
 * same activity, so both use that activity as the caller, while the reset form uses
 * ForgetPwdActivity.
 */
package com.norraFen.yjsh.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.ForgetPwdActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.activity.user.country.CountryActivity;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static com.norraFen.yjsh.testsupport.AccountSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CountryTest extends AppTest {

    /**
     * Follows the caller to the country list, taps the row (or its check box) at the position and
     * hands the list's answer back to the caller.
     */
    private static void pick(Activity argCaller, int argPosition, boolean argCheckBox) {
        Intent request = waitForStarted(argCaller, CountryActivity.class);
        CountryActivity country = open(CountryActivity.class, request);
        final ListView list = country.findViewById(R.id.country_listView);
        // Rows appear only after the list has loaded, so the test waits until at least one child
        // exists.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        // A first row of 中国 anchors the row positions that the test passes in.
        assertEquals("中国", text(list.getChildAt(0), R.id.country_name));
        // getChildAt counts only the rows on screen, so the positions used here (up to 6) must fit
        // in the 640dp height.
        View row = list.getChildAt(argPosition);
        if (argCheckBox) {
            row.findViewById(R.id.country_checkbox_view).performClick();
        } else {
            list.performItemClick(row, argPosition, list.getItemIdAtPosition(argPosition));
        }
        // Both kinds of tap must finish the list screen straight away, before any result is read
        // from its shadow.
        assertTrue(country.isFinishing());
        ShadowActivity answer = shadowOf(country);
        shadowOf(argCaller).receiveResult(request, answer.getResultCode(), answer.getResultIntent());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void pickReachesTheLoginRegisterAndResetForms() {
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        tap(root, R.id.user_login_area_code_tv);
        // Position 4 through the check box yields +1; below, position 5 through a row tap yields
        // +44 and position 6 yields +49.
        pick(activity, 4, true);
        assertEquals("+1", text(root, R.id.user_login_area_code_tv));

        tap(root, R.id.fragment_user_register_country_tv);
        // The register field lives on the same activity as the login field, so that activity
        // receives this result too.
        pick(activity, 5, false);
        assertEquals("+44", text(root, R.id.fragment_user_register_country_tv));

        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        View forgetRoot = forget.getWindow().getDecorView();
        tap(forgetRoot, R.id.user_forget_area_tv);
        pick(forget, 6, true);
        assertEquals("+49", text(forgetRoot, R.id.user_forget_area_tv));
    }
}
