/*
 * Covers the login form: a successful email login and the session it stores, a phone login that
 * first fails on the password, and the format and length checks made before any request. Without a
 * qualifier the form asks for an email, and under zh-rCN it asks for a phone number. The stored
 * session is checked against the backend through post, using the saved token.
 */
package com.norraFen.yjsh.account;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLogin;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.norraFen.yjsh.testsupport.AccountSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    @Test
    public void emailLoginSavesSessionAndOpensMain() throws Exception {
        // The mixed-case account shows that the saved account keeps the case as it was typed.
        registerAccount("Amy@Example.com", "secret12");
        loginThroughApp("Amy@Example.com", "secret12");

        assertEquals("Amy@Example.com", SharedPrefereceLogin.read().getAccount());
        assertEquals("secret12", SharedPrefereceLogin.read().getPwd());
        // A freshly registered account is stored with role "3" and isEditInfo 0, and its uid also
        // becomes the current user's id.
        UserEntity user = SharedPrefereceLoginUser.read();
        assertEquals("3", user.getRole());
        assertEquals(0, user.getIsEditInfo());
        assertEquals(user.getUid(), SharedPrefereceCurrentUser.read().getId());
        // the saved token names this user on the server
        JSONObject info = post("/user/getUserinfo", "token", SharedPrefereceToken.read());
        // The saved token must resolve on the backend to the same uid as the stored user.
        assertEquals(user.getUid(), info.getJSONObject("data").getJSONObject("userInfo").getString("uid"));
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneLoginShowsWrongPasswordThenLogsIn() {
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        // An empty form is refused locally with a toast, so the toast is read at once with no
        // wait.
        tap(root, R.id.user_login_btn);
        assertEquals(activity.getString(R.string.pls_input_phone), ShadowToast.getTextOfLatestToast());

        setText(root, R.id.user_login_account_et, "13800000006");
        setText(root, R.id.user_login_pwd_et, "diet123456");
        tap(root, R.id.user_login_btn);
        // After the wrong-password toast, settle drains pending work so the null check below
        // proves that no screen was started.
        waitForToast("Wrong password");
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        setText(root, R.id.user_login_pwd_et, "diet654321");
        tap(root, R.id.user_login_btn);
        waitForStarted(activity, MainActivity.class);
        // This account logs in with role "5", unlike the "3" of a newly registered email account.
        assertEquals("5", SharedPrefereceLoginUser.read().getRole());
    }

    @Test
    public void loginFormChecksAccountAndPasswordLength() {
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        // Empty, five-character and seventeen-character passwords are all refused with
        // pls_input_pwd; sixteen characters are shown below to pass.
        String[][] cases = {
                {"amy.example.com", "secret12", activity.getString(R.string.pls_input_email)},
                {"amy@example.com", "", activity.getString(R.string.pls_input_pwd)},
                {"amy@example.com", "12345", activity.getString(R.string.pls_input_pwd)},
                {"amy@example.com", "12345678901234567", activity.getString(R.string.pls_input_pwd)},
        };
        for (String[] c : cases) {
            setText(root, R.id.user_login_account_et, c[0]);
            setText(root, R.id.user_login_pwd_et, c[1]);
            tap(root, R.id.user_login_btn);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // 16 characters pass the check and reach the server, which knows no such account
        setText(root, R.id.user_login_pwd_et, "1234567890123456");
        tap(root, R.id.user_login_btn);
        // The request goes out only because the local check passed; the toast comes from the
        // backend's answer.
        waitForToast("This account is not registered");
    }
}
