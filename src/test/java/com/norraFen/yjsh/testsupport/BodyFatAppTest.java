package com.norraFen.yjsh.testsupport;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.activity.MainActivity;
import com.norraFen.yjsh.activity.fragment.home.HomeFragment;
import com.norraFen.yjsh.activity.measure.MeasureActivity;
import com.norraFen.yjsh.database.DatabaseUtils;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.stubs.ScaleDevice;
import com.litesuits.orm.db.assit.WhereBuilder;

import org.junit.Before;

import java.io.IOException;
import java.util.concurrent.Callable;

import me.panpf.sketch.util.SketchMD5Utils;

import static org.junit.Assert.assertEquals;

/**
 * Base of the measure, report and history tests: a user with a full profile logged in through the
 * app, its home tab, and measuring on the scale stand-in through the app's own measure screen.
 */
public abstract class BodyFatAppTest extends AppTest {

    protected static final String PWD = "secret12";
    protected static final long BORN_1990 = 645400800L; // 1990-06-15
    protected final ScaleDevice scale = new ScaleDevice("12:30:00:09:38:FA");
    /** Server token of the user (for posts the app itself would make). */
    protected String token;
    protected String uid;

    /** The app's database outlives a test (one LiteOrm per process): start each test without records. */
    @Before
    public void clearLocalRecords() {
        DatabaseUtils.getInstance().getLiteOrm().delete(WhereBuilder.create(BodyFatEntity.class).where("1=1"));
    }

    /**
     * Registers argName with a full profile (sex "1" man / "2" woman, height in cm, birthday in
     * epoch seconds) on the server; keeps its token and uid.
     */
    protected void profiledAccount(String argName, String argSex, int argHeight, long argBirthday) throws IOException {
        registerAccount(argName, PWD);
        JSONObject login = post("/account/login", "userName", argName, "password", SketchMD5Utils.md5(PWD).toLowerCase());
        token = login.getJSONObject("data").getString("token");
        uid = login.getJSONObject("data").getJSONObject("userInfo").getString("uid");
        post("/user/editUserinfo", "token", token, "nickName", "Sam", "sex", argSex,
                "height", String.valueOf(argHeight), "birthday", String.valueOf(argBirthday));
    }

    /** Logs argName in through the app and returns its main screen. */
    protected MainActivity loginApp(String argName) {
        MainActivity activity = open(MainActivity.class, loginThroughApp(argName, PWD));
        settle();
        return activity;
    }

    protected MainActivity loginProfiledUser(String argName, String argSex, int argHeight, long argBirthday) throws IOException {
        profiledAccount(argName, argSex, argHeight, argBirthday);
        return loginApp(argName);
    }

    protected static HomeFragment home(MainActivity argMain) {
        ViewPager pager = argMain.findViewById(R.id.main_viewPage);
        return (HomeFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Opens the measure screen from home's button; Bluetooth on and location granted. */
    protected MeasureActivity openMeasure(MainActivity argMain) {
        ScaleAdvertiser.enableBluetooth();
        org.robolectric.Shadows.shadowOf(argMain.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        click(home(argMain).getView(), R.id.home_measure_btn);
        return open(MeasureActivity.class, waitForStarted(argMain, MeasureActivity.class));
    }

    /** One measurement through the measure screen: the final reading, uploaded and saved. */
    protected void measure(MainActivity argMain, double argWeight, int argImpedance) {
        final MeasureActivity measure = openMeasure(argMain);
        assertEquals(1, ScaleAdvertiser.finish(scale, argWeight, argImpedance));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return measure.isFinishing();
            }
        });
    }
}
