package com.norraFen.yjsh.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.user.FirstCompleteUserInfoActivity;
import com.norraFen.yjsh.activity.user.UserInfoActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.AppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import ycbase.runchinaup.util.common.DateTimeUtils;

import static com.norraFen.yjsh.testsupport.AccountSupport.all;
import static com.norraFen.yjsh.testsupport.AccountSupport.clickText;
import static com.norraFen.yjsh.testsupport.AccountSupport.latestDialog;
import static com.norraFen.yjsh.testsupport.AccountSupport.noLoadingLeft;
import static com.norraFen.yjsh.testsupport.AccountSupport.passSeconds;
import static com.norraFen.yjsh.testsupport.AccountSupport.tap;
import static com.norraFen.yjsh.testsupport.AccountSupport.tipShown;
import static com.norraFen.yjsh.testsupport.AccountSupport.tipText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the profile screens against the backend: completing the profile after a first login on
 * FirstCompleteUserInfoActivity, and edits on UserInfoActivity that save one field at a time.
 * serverUser reads the user back with the saved token. saved waits for the success tip, passes two
 * seconds and compares one field. pickOption drives a picker dialog by setting its first wheel and
 * tapping OK. Native graphics mode gives real pixels and sizes, which the avatar check decodes and
 * measures.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

    /** The login user as the server holds it now. */
    private JSONObject serverUser() throws Exception {
        // The saved token selects the user, so the result is always the user of the latest login.
        return post("/user/getUserinfo", "token", SharedPrefereceToken.read()).getJSONObject("data").getJSONObject("userInfo");
    }

    /** Waits for the screen's success tip of a save, lets it close, and checks the server's field. */
    private void saved(String argField, String argValue) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tipShown();
            }
        });
        passSeconds(2);
        // Fields are compared as strings, so numeric values are expected as e.g. "2" or "165".
        assertEquals(argValue, serverUser().getString(argField));
    }

    /** Waits until the screen closes itself after its save. */
    private static void waitForFinish(final Activity argActivity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return argActivity.isFinishing();
            }
        });
    }

    /** A new user logs in; the main screen sends them to complete their profile. */
    private FirstCompleteUserInfoActivity firstLogin() throws Exception {
        registerAccount("cara@example.com", "carapass1");
        // A new account has isEditInfo 0, and the main screen then starts the profile screen,
        // which this helper opens.
        MainActivity main = open(MainActivity.class, loginThroughApp("cara@example.com", "carapass1"));
        return open(FirstCompleteUserInfoActivity.class, waitForStarted(main, FirstCompleteUserInfoActivity.class));
    }

    /** Opens the picker of the view, turns its first wheel to the index and confirms. */
    private static void pickOption(View argRoot, int argId, int argIndex) {
        tap(argRoot, argId);
        View picker = latestDialog();
        // Only the first wheel is set. NumberPicker.setValue fires no change listener, unlike the
        // call used for the birthday wheels below.
        all(picker, NumberPicker.class).get(0).setValue(argIndex);
        clickText(picker, argRoot.getContext().getString(R.string.ok));
    }

    @Test
    public void firstLoginCompletesProfileWithAvatarFromGallery() throws Exception {
        FirstCompleteUserInfoActivity activity = firstLogin();
        View root = activity.getWindow().getDecorView();
        // the default name, cut to the field's 10 characters
        assertEquals(activity.getString(R.string.app_name_main).substring(0, 10), text(root, R.id.user_info_nickname_et));
        setText(root, R.id.user_info_nickname_et, "Cara");
        // Index 0 on the sex picker gives sex_m, saved as "1"; index 80 on the height picker gives
        // 180, and below index 65 gives 165.
        pickOption(root, R.id.user_info_sex_tv, 0);
        assertEquals(activity.getString(R.string.sex_m), text(root, R.id.user_info_sex_tv));
        pickOption(root, R.id.user_info_height_tv, 80);
        assertEquals("180", text(root, R.id.user_info_height_tv));

        // avatar: action sheet -> gallery -> the picked picture is cut square, uploaded, and the profile saved
        tap(root, R.id.user_info_header_siv);
        clickText(latestDialog(), activity.getString(R.string.gallery));
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", gallery.getType());
        // A 600x400 picture is used so that the square cut is visible: the uploaded avatar must
        // come back as 400x400, the shorter side.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer is delivered by hand with a file Uri pointing at the picture just
        // written to the cache directory.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForFinish(activity);

        JSONObject user = serverUser();
        assertEquals("Cara", user.getString("nickName"));
        assertEquals("1", user.getString("sex"));
        assertEquals("180", user.getString("height"));
        assertEquals(1, user.getIntValue("isEditInfo"));
        // iconUrl is opened with java.net.URL, so it must be an absolute URL that the test JVM can
        // reach.
        try (InputStream in = new URL(user.getString("iconUrl")).openStream()) {
            Bitmap avatar = BitmapFactory.decodeStream(in);
            assertEquals(400, avatar.getWidth());
            assertEquals(400, avatar.getHeight());
        }
        // The locally stored login user also records the completed profile.
        assertEquals(1, SharedPrefereceLoginUser.read().getIsEditInfo());

        // the next start of the main screen no longer asks for the profile
        MainActivity main = open(MainActivity.class);
        settle();
        Intent next;
        // Every started intent is drained, and none of them may target the profile screen.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null
                    && next.getComponent().getClassName().equals(FirstCompleteUserInfoActivity.class.getName()));
        }
    }

    @Test
    public void firstProfileNeedsNicknameAndSavesPickedBirthday() throws Exception {
        FirstCompleteUserInfoActivity activity = firstLogin();
        View root = activity.getWindow().getDecorView();
        // Before any pick the birthday field shows 1991-01-01.
        assertEquals("1991-01-01", text(root, R.id.user_info_birthday_tv));
        // A nickname of spaces only counts as empty, so the tip is shown and the screen stays
        // open.
        setText(root, R.id.user_info_nickname_et, "   ");
        tap(root, R.id.finish_btn);
        assertEquals(activity.getString(R.string.nick_name_not_null_tips), tipText());
        assertFalse(activity.isFinishing());

        setText(root, R.id.user_info_nickname_et, "Cara");
        tap(root, R.id.user_info_birthday_tv);
        View picker = latestDialog();
        List<NumberPicker> wheels = all(picker, NumberPicker.class);
        // Values go in wheel order as year, month and day, and month 6 shows as 06 in the field.
        int[] date = {1995, 6, 15};
        for (int i = 0; i < 3; i++) {
            // as a scroll of the wheel does, with the change reported
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, date[i]), ClassParameter.from(boolean.class, true));
        }
        clickText(picker, activity.getString(R.string.ok));
        assertEquals("1995-06-15", text(root, R.id.user_info_birthday_tv));
        // the birthday alone saves nothing: the other fields can still be set before finish
        settle();
        assertFalse(activity.isFinishing());
        pickOption(root, R.id.user_info_sex_tv, 0);
        // An offline finish must leave the screen open with no loading left behind, and the retry
        // after goOnline then saves.
        goOffline();
        tap(root, R.id.finish_btn);
        settle();
        noLoadingLeft();
        assertFalse(activity.isFinishing());
        goOnline();
        tap(root, R.id.finish_btn);
        waitForFinish(activity);
        JSONObject user = serverUser();
        assertEquals(1, user.getIntValue("isEditInfo"));
        // The backend holds the birthday in seconds, and DateTimeUtils.getDateBySecond turns it
        // back into the same date.
        assertEquals("1995-06-15", DateTimeUtils.getDateBySecond(user.getLongValue("birthday")));
        assertEquals("Cara", user.getString("nickName"));
        assertEquals("1", user.getString("sex"));
    }

    @Test
    public void editProfileThroughDialogsAndPickers() throws Exception {
        registerAccount("dan@example.com", "danpass1");
        loginThroughApp("dan@example.com", "danpass1");
        UserInfoActivity activity = open(UserInfoActivity.class);
        View root = activity.getWindow().getDecorView();

        tap(root, R.id.user_info_nickname_layout);
        View dialog = latestDialog();
        EditText name = all(dialog, EditText.class).get(0);
        // the default name is longer than the 10 characters a nickname may have
        assertEquals(activity.getString(R.string.app_name_main), name.getText().toString());
        clickText(dialog, activity.getString(R.string.ok));
        // OK with the default name is refused with the length toast, and the dialog stays for
        // another try.
        assertEquals(activity.getString(R.string.nickname_more_len_10), ShadowToast.getTextOfLatestToast());
        name.setText("");
        clickText(dialog, activity.getString(R.string.ok));
        // An empty name shows no success tip either; the dialog just stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name.setText("Dana");
        clickText(dialog, activity.getString(R.string.ok));
        saved("nickName", "Dana");
        assertEquals("Dana", text(root, R.id.user_info_nickname_tv));

        // Index 1 on the sex picker gives sex_g, which is saved as "2".
        pickOption(root, R.id.user_info_sex_layout, 1);
        saved("sex", "2");
        assertEquals(activity.getString(R.string.sex_g), text(root, R.id.user_info_sex_tv));
        pickOption(root, R.id.user_info_height_layout, 65);
        saved("height", "165");
        ((CheckBox) root.findViewById(R.id.user_info_is_sporter_ck)).performClick();
        // Tapping the check box saves isPlayer as "1" at once.
        saved("isPlayer", "1");
        // This user never opened the first-profile screen, yet these edits also set the stored
        // isEditInfo to 1.
        assertEquals(1, SharedPrefereceLoginUser.read().getIsEditInfo());
    }
}
