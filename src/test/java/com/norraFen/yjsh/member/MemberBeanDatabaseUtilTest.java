/*
 * Checks MemberBeanDatabaseUtil's local member table for the logged-in user kept by
 * SharedPrefereceLoginUser. A second save of the same members updates rows instead of adding them.
 * Rows are stored under the login uid, whatever uid the member had. Listing and clearing only
 * touch the user who is logged in.
 */
package com.norraFen.yjsh.member;

import com.norraFen.yjsh.activity.member.MemberBean;
import com.norraFen.yjsh.activity.member.MemberBeanDatabaseUtil;
import com.norraFen.yjsh.netModule.entity.user.UserEntity;
import com.norraFen.yjsh.sharedpreferences.SharedPrefereceLoginUser;
import com.norraFen.yjsh.testsupport.HomeAppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MemberBeanDatabaseUtilTest extends HomeAppTest {

    private static final MemberBeanDatabaseUtil DB = MemberBeanDatabaseUtil.getInstance();

    private static void loggedIn(String argUid) {
        UserEntity user = new UserEntity();
        user.setUid(argUid);
        SharedPrefereceLoginUser.save(user);
    }

    private static MemberBean member(String argFid, String argName) {
        MemberBean bean = new MemberBean();
        bean.setFid(argFid);
        bean.setNickName(argName);
        // as the server sends it; the database keeps the login user's uid instead
        bean.setUid("someone");
        return bean;
    }

    /**
     * Each row becomes "fid:nickName:uid", so one list comparison checks the identity, the name
     * and the owner.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (MemberBean bean : DB.listMyAllMember()) {
            names.add(bean.getFid() + ":" + bean.getNickName() + ":" + bean.getUid());
        }
        return names;
    }

    @Test
    public void keepsOneRowPerMemberOfTheLoggedInUser() {
        loggedIn("10001");
        DB.saveData(Arrays.asList(member("20001", "Bob"), member("20002", "Cid")));
        // the same list saved again, as home and the member screen both do, with a new name
        DB.saveData(Arrays.asList(member("20001", "Bobby"), member("20002", "Cid")));
        // Fid decides which row is updated: the second save renames 20001 and keeps two rows. The
        // uid "someone" is replaced by 10001.
        assertEquals(Arrays.asList("20001:Bobby:10001", "20002:Cid:10001"), names());

        loggedIn("10009");
        DB.saveData(member("20003", "Dan"));
        // After the login changes to 10009, the list holds only that user's member; 10001's rows
        // are hidden, not removed.
        assertEquals(Arrays.asList("20003:Dan:10009"), names());

        // Clearing by uid removes only 10009's rows, so 10001's two members come back once it logs
        // in again.
        DB.clearData("10009");
        assertEquals(new ArrayList<String>(), names());
        loggedIn("10001");
        assertEquals(2, names().size());
    }
}
