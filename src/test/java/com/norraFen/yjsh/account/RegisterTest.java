/*
 * Drives the login-and-register screen through its views: typing into fields, tapping buttons and
 * reading the toasts and tips it shows. The first test registers by email with the code the test
 * server issued, then follows the send-code countdown until the button comes back. The second
 * walks the form's local checks and the server's refusals. The third, in the Chinese locale,
 * covers the phone/email switch, the password eye and the clear button. sendCode is shared by the
 * first two tests and returns only once the screen has answered the tap.
 */
package com.norraFen.yjsh.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.user.LoginAndRegisterActivity;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.norraFen.yjsh.testsupport.AccountSupport.passSeconds;
import static com.norraFen.yjsh.testsupport.AccountSupport.tap;
import static com.norraFen.yjsh.testsupport.AccountSupport.tipShown;
import static com.norraFen.yjsh.testsupport.AccountSupport.tipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    /** Taps send-code and waits for the answer: the counter starts or a tip shows. */
    private static void sendCode(final View argRoot) {
        tap(argRoot, R.id.fragment_user_register_auth_code_tv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // When the code was sent, the label turns into a seconds count such as "60s"; a
                // refusal shows a tip instead. Either outcome ends the wait, and the caller checks
                // which one it was.
                return text(argRoot, R.id.fragment_user_register_auth_code_tv).matches("\\d+s") || tipShown();
            }
        });
    }

    @Test
    public void registerByEmailWithTheSentCodeThenLogIn() {
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        setText(root, R.id.etLogin, "bob@example.com");
        sendCode(root);
        // In this locale the account is taken as an email, so the toast is the email-sent text.
        assertEquals(activity.getString(R.string.code_send_email), ShadowToast.getTextOfLatestToast());
        View codeButton = root.findViewById(R.id.fragment_user_register_auth_code_tv);
        // Right after sending, the countdown reads its full 60 seconds and the button can't be
        // tapped again.
        assertEquals("60s", text(root, R.id.fragment_user_register_auth_code_tv));
        assertFalse(codeButton.isEnabled());

        // The server's last code for this address is the right one, so registration goes through.
        setText(root, R.id.etCode, server.lastVerifyCode("bob@example.com"));
        setText(root, R.id.etPwd, "bobpass1");
        tap(root, R.id.loginBtn);
        // A successful register starts a new copy of the same screen and finishes this one.
        waitForStarted(activity, LoginAndRegisterActivity.class);
        assertEquals(activity.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The countdown keeps running on the finished screen's views. 57 seconds after "60s"
        // leaves about 3, and the pattern allows 1 to 4 for a second's slack either way.
        passSeconds(57);
        assertTrue(text(root, R.id.fragment_user_register_auth_code_tv).matches("[1-4]s"));
        assertFalse(codeButton.isEnabled());
        // Four more seconds, 61 in all, pass the 60-second mark, so the label returns to its
        // request text and the button is enabled again.
        passSeconds(4);
        assertEquals(activity.getString(R.string.get_verification_number), text(root, R.id.fragment_user_register_auth_code_tv));
        assertTrue(codeButton.isEnabled());

        loginThroughApp("bob@example.com", "bobpass1");
    }

    @Test
    public void registerFormChecksAndServerRefusals() throws Exception {
        // Registered first, so that asking a code for this address is refused further down.
        registerAccount("taken@example.com", "secret12");
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();

        setText(root, R.id.etLogin, "bob.example.com");
        // A missing @ is caught before any request: the tap only shows the email prompt.
        tap(root, R.id.fragment_user_register_auth_code_tv);
        assertEquals(activity.getString(R.string.pls_input_email), ShadowToast.getTextOfLatestToast());
        // Each row holds the account, code, password and expected toast, with one field wrong at a
        // time. A five-character password is refused, while the eight-character one in the other
        // rows passes.
        String[][] cases = {
                {"", "123456", "bobpass1", activity.getString(R.string.pls_input_phone)},
                {"bob@example.com", "", "bobpass1", activity.getString(R.string.pls_input_code)},
                {"bob@example.com", "123456", "bob12", activity.getString(R.string.pls_input_pwd)},
        };
        for (String[] c : cases) {
            setText(root, R.id.etLogin, c[0]);
            setText(root, R.id.etCode, c[1]);
            setText(root, R.id.etPwd, c[2]);
            tap(root, R.id.loginBtn);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }

        setText(root, R.id.etLogin, "taken@example.com");
        sendCode(root);
        assertEquals("This account is already registered", tipText());

        setText(root, R.id.etLogin, "bob@example.com");
        sendCode(root);
        String code = server.lastVerifyCode("bob@example.com");
        // Picks a code that can't be the real one: if the server's code is 000000 the test types
        // 111111, otherwise 000000.
        setText(root, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        setText(root, R.id.etPwd, "bobpass1");
        tap(root, R.id.loginBtn);
        // The refusal comes as a tip, not a toast, so the test waits for the tip before reading
        // it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tipShown();
            }
        });
        assertEquals("Wrong or expired verification code", tipText());
        // A refused code keeps the screen open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void typeSwitchTogglesPhoneAndEmailAndTheClearAndEyeButtonsWork() {
        Activity activity = open(LoginAndRegisterActivity.class);
        View root = activity.getWindow().getDecorView();
        EditText account = root.findViewById(R.id.etLogin);
        View area = root.findViewById(R.id.fragment_user_register_country_tv);
        // In this locale the form starts in phone mode, with the area-code view shown.
        assertEquals(activity.getString(R.string.hint_phone), account.getHint().toString());
        assertEquals(View.VISIBLE, area.getVisibility());

        // The switch moves to email: the hint changes, the area code hides and the switch now
        // offers phone.
        tap(root, R.id.fragment_user_register_login_type_tv);
        assertEquals(activity.getString(R.string.hint_email), account.getHint().toString());
        assertEquals(View.GONE, area.getVisibility());
        assertEquals(activity.getString(R.string.register_by_phone), text(root, R.id.fragment_user_register_login_type_tv));

        setText(root, R.id.etPwd, "bobpass1");
        EditText pwd = root.findViewById(R.id.etPwd);
        // The starting mask state is read rather than assumed, so the check holds whichever way
        // the eye starts; one tap must flip it.
        boolean maskedBefore = pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod;
        tap(root, R.id.login_register_pwd_show_or_hide);
        assertEquals(!maskedBefore, pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);

        setText(root, R.id.etLogin, "13900000001");
        tap(root, R.id.login_register_clear);
        assertEquals("", account.getText().toString());
    }
}
