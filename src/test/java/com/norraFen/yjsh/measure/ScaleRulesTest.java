/*
 * Checks how BleManager turns scale advertisements into readings and body results, using the
 * Robolectric Bluetooth setup from ScaleAdvertiser. scanFor resets the manager and starts a scan
 * for one user profile. The shared ScaleDevice then advertises in-progress weights, and
 * ScaleAdvertiser.finish sends a final weight with an impedance. The single callback records what
 * comes back in three lists: live weights, final TVBodyFat results and failure codes. Each test
 * asserts on those lists, so their order is the order of the callbacks.
 */
package com.norraFen.yjsh.measure;

import com.norraFen.yjsh.bleMoudle.BleManager;
import com.norraFen.yjsh.bleMoudle.SdkUserBean;
import com.norraFen.yjsh.bleMoudle.WeightMeasureCallback;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.stubs.ScaleDevice;
import com.norraFen.yjsh.testsupport.ScaleAdvertiser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scale's rules as the app meets them: advertisements heard by BleManager's scan (VTDeviceManager,
 * AdvKsScale) and the body calculation (BaseCalc.getInstance(1002)) behind its callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleRulesTest {

    /**
     * Every advertisement in these tests comes from this one device, so readings from several
     * scans in one test appear to come from the same scale.
     */
    private final ScaleDevice scale = new ScaleDevice("12:30:00:09:38:FA");
    /**
     * The callback is one instance reused by every scanFor in a test, so these three lists gather
     * results across all scans of that test.
     */
    private final List<Double> live = new ArrayList<>();
    private final List<TVBodyFat> finals = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();
    private final WeightMeasureCallback callback = new WeightMeasureCallback() {
        @Override
        public void onMeasureIng(double weight) {
            live.add(weight);
        }

        @Override
        public void onFinishMeasure(TVBodyFat tvBodyFat, String result) {
            finals.add(tvBodyFat);
        }

        @Override
        public void onFailure(int code) {
            failures.add(code);
        }
    };

    @Before
    public void bluetoothOn() {
        ScaleAdvertiser.enableBluetooth();
    }

    @After
    public void release() {
        BleManager.getInstance().releaseBleManager();
    }

    /** Starts the app's scan for a user (gender 0 man, 1 woman), as the measure screen does. */
    private void scanFor(int argGender, int argAge, int argHeight) {
        // Releasing before init lets a second scanFor in the same test start a fresh manager that
        // uses the new user's gender, age and height. The @After method releases the manager again
        // at the end of each test.
        BleManager.getInstance().releaseBleManager();
        SdkUserBean user = new SdkUserBean();
        user.setGender(argGender);
        user.setAge(argAge);
        user.setHeight(argHeight);
        BleManager.getInstance().init(RuntimeEnvironment.getApplication(), user);
        BleManager.getInstance().startScan(callback);
    }

    @Test
    public void advertisementsGiveTheWeightInTheirDecimalsOnceEachAndOnlyFromTheModel() {
        scanFor(0, 36, 175);
        // The third argument is the raw value and the second is its number of decimals. So 705
        // with 1 decimal reads 70.5, 7055 with 2 reads 70.55, and 70 with 0 reads 70.0.
        ScaleAdvertiser.advertise(scale, scale.advertisement(ScaleDevice.STATE_WEIGHING, 1, 705, 0));
        // The repeated 70.5 must be dropped: the expected list holds 70.5 only once.
        ScaleAdvertiser.advertise(scale, scale.advertisement(ScaleDevice.STATE_WEIGHING, 1, 705, 0));
        ScaleAdvertiser.advertise(scale, scale.advertisement(ScaleDevice.STATE_WEIGHING, 2, 7055, 0));
        ScaleAdvertiser.advertise(scale, scale.advertisement(ScaleDevice.STATE_WEIGHING, 0, 70, 0));
        // 0xFFFF = 65535 tenths, the largest weight the two bytes hold
        ScaleAdvertiser.advertise(scale, scale.advertisement(ScaleDevice.STATE_WEIGHING, 1, 0xFFFF, 0));
        // This reading differs only in the model's vendor byte and must give no live weight, which
        // is why 71.2 is absent from the list below.
        byte[] otherModel = scale.advertisement(ScaleDevice.STATE_WEIGHING, 1, 712, 0);
        otherModel[5 + 5] = 16; // vendor byte of the model (3, 3, 6, 16)
        ScaleAdvertiser.advertise(scale, otherModel);
        // 0xFFFF with 1 decimal is 65535 / 10 = 6553.5, so the largest raw value is still read
        // without overflow.
        assertEquals(Arrays.asList(70.5, 70.55, 70.0, 6553.5), live);
        assertTrue(finals.isEmpty());

        // a state other than 0xAA is never final, even with an impedance
        ScaleAdvertiser.advertise(scale, scale.advertisement(0x55, 1, 706, 500));
        assertTrue(finals.isEmpty());
        // A final packet also reports its weight as a live reading, so 70.6 becomes the last live
        // entry as well as the only final result.
        ScaleAdvertiser.finish(scale, 70.6, 500);
        assertEquals(1, finals.size());
        assertEquals(70.6, finals.get(0).getWeight(), 0);
        assertEquals(70.6, live.get(live.size() - 1), 0);
    }

    @Test
    public void bodyCalculationForAManAndAWoman() {
        scanFor(0, 36, 175);
        ScaleAdvertiser.finish(scale, 70.0, 500);
        // The same weight and impedance go to a woman of the same age and height, so any
        // difference between the two results comes from sex alone.
        scanFor(1, 36, 175);
        ScaleAdvertiser.finish(scale, 70.0, 500);
        assertEquals(2, finals.size());
        TVBodyFat man = finals.get(0);
        TVBodyFat woman = finals.get(1);
        for (TVBodyFat fat : finals) {
            // BMI is rounded to one decimal: 70 / 1.75² = 22.857, which rounds to 22.9 for both
            // users.
            assertEquals(22.9, fat.getBmi(), 0);
            assertEquals(fat.getWeight() * fat.getRatioOfFat() / 100, fat.getWeightOfFat(), 0.1);
            assertEquals(fat.getWeight() * fat.getRatioOfMuscle() / 100, fat.getWeightOfMuscle(), 0.1);
            assertTrue(fat.getScore() > 0 && fat.getScore() <= 100);
            assertTrue(fat.getBodyShape() >= 0 && fat.getBodyShape() <= 8);
        }
        // same body, same impedance: the woman carries 4.56 kg less fat-free mass (Deurenberg)
        assertEquals(4.56 / 70 * 100, woman.getRatioOfFat() - man.getRatioOfFat(), 0.15);
        // The man's basal metabolic rate must be the higher of the two with the same weight and
        // impedance.
        assertTrue(man.getBmr() > woman.getBmr());
        // fat bands by sex at 19-40 years, with an open top at 1.5 times the last
        assertArrayEquals(new double[]{0, 10, 21, 26, 39, 58.5}, man.getRatioOfFatRange(), 0);
        assertArrayEquals(new double[]{0, 20, 34, 39, 58.5, 87.8}, woman.getRatioOfFatRange(), 0);
    }

    @Test
    public void outOfRangeReadingsFailWithTheirCodes() {
        scanFor(0, 36, 250);          // height
        ScaleAdvertiser.finish(scale, 70.0, 500);
        scanFor(0, 5, 120);           // age
        ScaleAdvertiser.finish(scale, 20.0, 600);
        scanFor(0, 36, 170);          // BMI 51.9
        ScaleAdvertiser.finish(scale, 150.0, 500);
        scanFor(0, 36, 175);          // impedance
        ScaleAdvertiser.finish(scale, 70.0, 100);
        // Height 250 and age 5 both fail with 4006. BMI 150 / 1.7² = 51.9 fails with 4007, and
        // impedance 100 fails with 4008. None of them gives a final result.
        assertEquals(Arrays.asList(4006, 4006, 4007, 4008), failures);
        assertTrue(finals.isEmpty());
        // Each failing final weight still reaches onMeasureIng before the failure is reported.
        assertEquals(Arrays.asList(70.0, 20.0, 150.0, 70.0), live);
    }
}
