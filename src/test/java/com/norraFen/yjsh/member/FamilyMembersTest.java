/*
 * Drives the family-member screens against the test backend: the member list, adding a member,
 * editing one and deleting one. Each test logs in a fresh user through HomeAppTest and seeds
 * members or records on the server. It then works the screens with clicks, dialogs and pickers.
 * Results are checked in three places: the server's /friend/friendList, the local member cache
 * from MemberBeanDatabaseUtil, and the current member stored in SharedPrefereceCurrentUser.
 */
package com.norraFen.yjsh.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.member.AddMemberActivity;
import com.norraFen.yjsh.activity.member.EditMemberActivity;
import com.norraFen.yjsh.activity.member.MemberBean;
import com.norraFen.yjsh.activity.member.MemberBeanDatabaseUtil;
import com.norraFen.yjsh.activity.member.MemberBeanUtils;
import com.norraFen.yjsh.activity.member.MemberManagerActivity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceCurrentUser;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceToken;
import com.norraFen.yjsh.testsupport.HomeAppTest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyMembersTest extends HomeAppTest {

    /**
     * The server's member list for the logged-in token; tests read it back to check what the
     * screens saved or deleted.
     */
    private JSONArray serverMembers() throws Exception {
        return post("/friend/friendList", "token", SharedPrefereceToken.read()).getJSONArray("data");
    }

    /**
     * Only the nicknames from the local cache, in the order the cache returns them, so the tests
     * can compare the cache with the server.
     */
    private static List<String> cachedNames() {
        List<String> names = new ArrayList<>();
        for (MemberBean bean : MemberBeanDatabaseUtil.getInstance().listMyAllMember()) {
            names.add(bean.getNickName());
        }
        return names;
    }

    /**
     * Waits until a dialog with this text is showing, for saves and deletes that answer only after
     * a network round trip.
     */
    private static void waitForDialog(final String argText) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogShows(argText);
            }
        });
    }

    /** Opens the member's editor as the list does: the member as JSON under "memberBean". */
    private EditMemberActivity openEditor(String argFid) throws Exception {
        // The editor is given the member exactly as the server returns it, serialised to a JSON
        // string. An unknown fid ends the test with an AssertionError.
        for (Object member : serverMembers()) {
            if (argFid.equals(((JSONObject) member).getString("fid"))) {
                return open(EditMemberActivity.class, new Intent().putExtra("memberBean", member.toString()));
            }
        }
        throw new AssertionError("no member " + argFid);
    }

    @Test
    public void listIsTheServersAndOpensTheEditor() throws Exception {
        MainActivity main = openMain(loginNewUser("amy@example.com"));
        String bob = addMemberOnServer("Bob", "1");
        addRecord(bob, 62.35, 18.0, 40.0, 90, 6);
        addMemberOnServer("Cid", "2");
        // a member deleted elsewhere is still cached here
        MemberBean gone = new MemberBean();
        // Fid 999 is not on the server, so after the list loads this cached row must be gone.
        gone.setFid("999");
        gone.setNickName("Gone");
        MemberBeanDatabaseUtil.getInstance().saveData(gone);

        View root = main.getWindow().getDecorView();
        // The member manager is reached the way a user reaches it: the fourth page, then its
        // member row.
        root.findViewById(R.id.page4).performClick();
        click(root, R.id.mine_member_manager_view);
        final MemberManagerActivity manager = open(MemberManagerActivity.class, waitForStarted(main, MemberManagerActivity.class));
        final ListView list = manager.findViewById(R.id.member_manager_listView);
        // The list fills after a server call, so the test waits for exactly two rows, Bob and Cid;
        // the cached-only member is not shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });

        View bobRow = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", text(bobRow, R.id.item_member_name_txtView));
        // Bob has a record, so his row shows the weight with one decimal (62.35 reads as 62.4kg)
        // and shows the level view.
        assertEquals("62.4kg", text(bobRow, R.id.item_member_weight_txtView));
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.item_member_level_txtView).getVisibility());
        View cidRow = list.getAdapter().getView(1, null, list);
        // Cid has no record, so his row shows "-" and hides the level view.
        assertEquals("-", text(cidRow, R.id.item_member_weight_txtView));
        assertEquals(View.GONE, cidRow.findViewById(R.id.item_member_level_txtView).getVisibility());
        // Loading the list has replaced the cache with the server's members, which removes the
        // "Gone" row saved above.
        assertEquals(Arrays.asList("Bob", "Cid"), cachedNames());

        shadowOf(list).performItemClick(0);
        Intent editor = waitForStarted(manager, EditMemberActivity.class);
        // Tapping a row passes that member's JSON to the editor, so its fid must match Bob's.
        assertEquals(bob, JSONObject.parseObject(editor.getStringExtra("memberBean")).getString("fid"));
    }

    @Test
    public void addChecksEachFieldThenSavesAMaleMember() throws Exception {
        openMain(loginNewUser("amy@example.com"));
        AddMemberActivity add = open(AddMemberActivity.class);
        View root = add.getWindow().getDecorView();

        // Saving with nothing filled in reports the first check, the picture. The steps below fill
        // each field in turn and expect the next prompt: nickname, sex, birthday, height.
        click(root, R.id.member_finish_view);
        assertTrue(dialogShows("Please choose a picture"));

        // avatar: gallery, then the upload to /system/picUpload
        click(root, R.id.member_icon_imgView);
        settle();
        clickInDialog("Choose from gallery");
        // A 60 by 40 red PNG in the cache directory serves as the picture the gallery returns.
        File picture = new File(add.getCacheDir(), "face.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result is fed back to the intent the activity started for a result, with the
        // picture's file URI, which starts the upload.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload shows a dialog while it runs; once it closes, the avatar URL is set and
        // saving can continue.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !latestDialog().isShowing();
            }
        });
        settle();

        // A nickname of spaces only counts as empty.
        setText(root, R.id.member_nickName_editTxt, "   ");
        click(root, R.id.member_finish_view);
        assertTrue(dialogShows("Please enter a nickname"));
        setText(root, R.id.member_nickName_editTxt, "Bob");
        click(root, R.id.member_finish_view);
        assertTrue(dialogShows("Please select the sex"));

        click(root, R.id.member_sex_txtView);
        pickOption(0, "OK");
        // Option 0 of the sex picker is Male, and the saved member below carries sex "1".
        assertEquals("Male", text(root, R.id.member_sex_txtView));
        click(root, R.id.member_finish_view);
        assertTrue(dialogShows("Please select the birthday"));

        click(root, R.id.member_birthday_txtView);
        clickInDialog("OK");
        click(root, R.id.member_finish_view);
        assertTrue(dialogShows("Please select the height"));

        click(root, R.id.member_height_txtView);
        // Height option 82 shows as 182cm, and the server stores "182".
        pickOption(82, "OK");
        assertEquals("182cm", text(root, R.id.member_height_txtView));
        click(root, R.id.member_finish_view);
        waitForDialog("Saved");

        JSONObject saved = serverMembers().getJSONObject(0);
        assertEquals("Bob", saved.getString("nickName"));
        assertEquals("1", saved.getString("sex"));
        assertEquals("631123200", saved.getString("birthday"));
        assertEquals("182", saved.getString("height"));
        // The saved icon URL must point at the test server, which proves the upload's returned URL
        // was used.
        assertTrue(saved.getString("iconUrl").startsWith(server.baseUrl()));
        assertEquals(Arrays.asList("Bob"), cachedNames());
        // Advancing the main looper by 1.6 seconds lets the screen's delayed close run before
        // isFinishing is checked. The same step ends the delete test.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(add.isFinishing());
    }

    @Test
    public void editSavesTheChangesAndTheCurrentMember() throws Exception {
        openMain(loginNewUser("amy@example.com"));
        String bob = addMemberOnServer("Bob", "1");
        EditMemberActivity edit = openEditor(bob);
        // Making Bob the current member lets the test check that saving Bob also updates the
        // stored current member.
        SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserFriend(
                JSONObject.parseObject(serverMembers().getString(0), MemberBean.class)));
        View root = edit.getWindow().getDecorView();
        assertEquals("Bob", text(root, R.id.member_nickName_editTxt));
        assertEquals("Male", text(root, R.id.member_sex_txtView));
        assertEquals("170cm", text(root, R.id.member_height_txtView));

        setText(root, R.id.member_nickName_editTxt, "Bobby");
        click(root, R.id.member_sex_txtView);
        // Option 1 of the sex picker saves sex "2" on the server and in the current member.
        pickOption(1, "OK");
        click(root, R.id.member_finish_view);
        waitForDialog("Saved");

        JSONObject saved = serverMembers().getJSONObject(0);
        assertEquals("Bobby", saved.getString("nickName"));
        assertEquals("2", saved.getString("sex"));
        assertEquals("Bobby", SharedPrefereceCurrentUser.read().getNickName());
        assertEquals("2", SharedPrefereceCurrentUser.read().getSex());
    }

    @Test
    public void deletingTheCurrentMemberGoesBackToTheLoginUser() throws Exception {
        openMain(loginNewUser("amy@example.com"));
        String bob = addMemberOnServer("Bob", "1");
        addRecord(bob, 62.0, 18.0, 40.0, 90, 6);
        SharedPrefereceCurrentUser.save(MemberBeanUtils.createLoginUserFriend(
                JSONObject.parseObject(serverMembers().getString(0), MemberBean.class)));
        EditMemberActivity edit = openEditor(bob);

        // The title bar's right icon deletes the member, after a confirmation dialog.
        click(edit.getWindow().getDecorView(), R.id.title_bar_right_iv);
        assertTrue(dialogShows("Delete this member?"));
        clickInDialog("OK");
        waitForDialog("Deleted");

        assertTrue(serverMembers().isEmpty());
        // Deleting a member also removes its body-fat records on the server: the record added
        // above must be gone.
        assertEquals(0, post("/bodyfat/bodyfatRecord", "token", SharedPrefereceToken.read(), "uid", bob)
                .getJSONObject("data").getJSONArray("allData").size());
        // Bob was the current member, so after the delete the current member falls back to the
        // login user.
        assertEquals(uid(), SharedPrefereceCurrentUser.read().getId());
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertTrue(edit.isFinishing());
    }
}
