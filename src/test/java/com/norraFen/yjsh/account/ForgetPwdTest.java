/*
 * Exercises the password-reset screen: requesting a code, the checks on each field, a failed and
 * then a successful reset, and a submit while offline. openFromLogin reaches the screen through
 * the login form's forget link, as a user would. toastAfterTap clears recorded toasts before
 * tapping, so the text it returns belongs to that tap. The reset test reads the code the backend
 * issued through server.lastVerifyCode. Afterwards it checks through post and loginThroughApp that
 * the old password is refused and the new one works.
 */
package com.norraFen.yjsh.account;

import android.app.Activity;
import android.view.View;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.ForgetPwdActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import me.panpf.sketch.util.SketchMD5Utils;

import static com.norraFen.yjsh.testsupport.AccountSupport.noLoadingLeft;
import static com.norraFen.yjsh.testsupport.AccountSupport.passSeconds;
import static com.norraFen.yjsh.testsupport.AccountSupport.tap;
import static com.norraFen.yjsh.testsupport.AccountSupport.tipShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetPwdTest extends AppTest {

    /** Opens the reset screen from the login form's forget link. */
    static ForgetPwdActivity openFromLogin() {
        Activity login = open(LoginAndRegisterActivity.class);
        tap(login.getWindow().getDecorView(), R.id.user_login_forget_tv);
        return open(ForgetPwdActivity.class, waitForStarted(login, ForgetPwdActivity.class));
    }

    /** Taps the button and returns the next toast. */
    private static String toastAfterTap(View argRoot, int argId) {
        // Without this reset, a toast from an earlier tap would already satisfy the wait and its
        // text would be returned.
        ShadowToast.reset();
        tap(argRoot, argId);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends at the first toast; if the tap shows several, getTextOfLatestToast
                // returns whichever was shown last by then.
                return ShadowToast.shownToastCount() > 0;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void resetAfterAWrongCodeThenLogInWithTheNewPassword() throws Exception {
        registerAccount("13900000002", "oldpass1");
        ForgetPwdActivity activity = openFromLogin();
        View root = activity.getWindow().getDecorView();
        setText(root, R.id.user_forget_account_et, "13900000002");
        assertEquals(activity.getString(R.string.code_send_phone), toastAfterTap(root, R.id.user_forget_code_tv));
        // After a send the code button stays disabled until its countdown runs out.
        assertFalse(root.findViewById(R.id.user_forget_code_tv).isEnabled());

        String code = server.lastVerifyCode("13900000002");
        // The typed code always differs from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000, so this submit must fail.
        setText(root, R.id.user_forget_code_et, code.equals("000000") ? "111111" : "000000");
        setText(root, R.id.user_forget_pwd1_et, "newpass1");
        setText(root, R.id.user_forget_pwd2_et, "newpass1");
        assertEquals("Wrong or expired verification code", toastAfterTap(root, R.id.user_forget_btn));
        noLoadingLeft();

        // a second code after the failed try goes to the same area code
        passSeconds(61);
        // Once 61 seconds have passed the countdown is over and the code button is enabled again.
        assertTrue(root.findViewById(R.id.user_forget_code_tv).isEnabled());
        assertEquals(activity.getString(R.string.code_send_phone), toastAfterTap(root, R.id.user_forget_code_tv));
        // Only the code is replaced; both password fields still hold newpass1 from the failed try.
        setText(root, R.id.user_forget_code_et, server.lastVerifyCode("13900000002"));
        tap(root, R.id.user_forget_btn);
        waitForStarted(activity, LoginAndRegisterActivity.class);
        // A successful reset starts the login screen and finishes the reset screen.
        assertTrue(activity.isFinishing());

        // The old password, sent MD5-hashed in lowercase, is now refused with errorCode 2003.
        assertEquals(2003, post("/account/login", "userName", "13900000002",
                "password", SketchMD5Utils.md5("oldpass1").toLowerCase()).getIntValue("errorCode"));
        // The new password logs in through the app's own form.
        loginThroughApp("13900000002", "newpass1");
    }

    @Test
    public void resetFormChecksEachField() throws Exception {
        ForgetPwdActivity activity = openFromLogin();
        View root = activity.getWindow().getDecorView();
        // Without the zh-rCN qualifier the form expects an email, so a string with no @ gets
        // pls_input_email before any request.
        setText(root, R.id.user_forget_account_et, "amy.example.com");
        assertEquals(activity.getString(R.string.pls_input_email), toastAfterTap(root, R.id.user_forget_code_tv));
        setText(root, R.id.user_forget_account_et, "nobody@example.com");
        assertEquals("This account is not registered", toastAfterTap(root, R.id.user_forget_code_tv));
        noLoadingLeft();

        // Each row is code, password, repeat and the expected toast, with one field wrong per row:
        // an empty code, a five-character password, an empty repeat, and a repeat that does not
        // match.
        String[][] cases = {
                {"", "newpass1", "newpass1", activity.getString(R.string.pls_input_code)},
                {"123456", "new12", "new12", activity.getString(R.string.pls_input_pwd)},
                {"123456", "newpass1", "", activity.getString(R.string.pls_input_pwd2)},
                {"123456", "newpass1", "newpass2", activity.getString(R.string.pls_input_same_pwd)},
        };
        for (String[] c : cases) {
            setText(root, R.id.user_forget_code_et, c[0]);
            setText(root, R.id.user_forget_pwd1_et, c[1]);
            setText(root, R.id.user_forget_pwd2_et, c[2]);
            assertEquals(c[3], toastAfterTap(root, R.id.user_forget_btn));
        }

        // with no network the reset fails and says so
        setText(root, R.id.user_forget_pwd2_et, "newpass1");
        // The repeat was set right just before this, so every field passes and only the missing
        // network can make the submit fail.
        goOffline();
        tap(root, R.id.user_forget_btn);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tipShown();
            }
        });
        noLoadingLeft();
    }
}
