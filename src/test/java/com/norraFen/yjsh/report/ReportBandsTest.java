/*
 * Checks how BodyFatShowDataCalculationUtils.loadHealthReportData places a TVBodyFat's values into
 * bands of the fixed ranges from body(), reading one row at a time through row(). One test walks
 * values across boundaries. The other pushes every value past every range and expects each row's
 * last band.
 */
package com.norraFen.yjsh.report;

import com.norraFen.yjsh.sdkCore.bean.BodyFatShowResutBean;
import com.norraFen.yjsh.sdkCore.bean.HealthDataBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sdkCore.utils.BodyFatShowDataCalculationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The report's bands (BodyFatShowDataCalculationUtils): which band, colour and text a value gets. */
@RunWith(RobolectricTestRunner.class)
public class ReportBandsTest {

    /**
     * Indexes into the report's row list: weight is row 0, bone row 6 and BMR row 7.
     */
    private static final int WEIGHT = 0;
    private static final int BONE = 6;
    private static final int BMR = 7;

    /** The ranges a 36-year-old man of 175 cm and 70 kg gets from the scale. */
    private static TVBodyFat body() {
        // Only ranges are set here, so each test sets just the measured values it checks.
        TVBodyFat fat = new TVBodyFat();
        fat.setWeightRange(new double[]{0, 56.7, 73.5, 85.8, 128.6, 192.9});
        fat.setRatioOfFatRange(new double[]{0, 10, 21, 26, 39, 58.5});
        fat.setWeightOfFatRange(new double[]{0, 7, 14.7, 18.2, 27.3, 41});
        fat.setWeightOfMuscleRange(new double[]{0, 37.1, 41.3, 62});
        fat.setRatioOfWaterRange(new double[]{0, 57.8, 65.9, 98.8});
        fat.setBmiRange(new double[]{0, 18.5, 24, 28, 42});
        fat.setWeightOfBoneRange(new double[]{0, 2, 6, 9});
        fat.setBmrRange(new double[]{0, 1561, 2341.5});
        fat.setLevelOfVisceralFatRange(new double[]{0, 10, 15, 23, 35});
        fat.setRatioOfProteinRange(new double[]{0, 15.3, 17.6, 26.4});
        fat.setRatioOfSkeletalMuscleRange(new double[]{0, 40, 50, 75});
        return fat;
    }

    private static BodyFatShowResutBean row(TVBodyFat argFat, int argRow) {
        // Builds the whole report list on every call and keeps one row, so a value set on fat
        // after an earlier call is still picked up.
        return BodyFatShowDataCalculationUtils.loadHealthReportData(argFat).get(argRow).getBodyFatShowResutBean();
    }

    @Test
    public void aBoundaryBelongsToTheBandBelowItAndTheLastBandIsOpen() {
        TVBodyFat fat = body();
        // With the range {0, 1561, 2341.5}, 1561 sits on a boundary and expects band 0, 1562
        // expects band 1, and 2342 and 4318, past the top entry, still expect band 1.
        int[] bmr = {0, 1561, 1562, 2341, 2342, 2159 * 2};
        int[] bmrBand = {0, 0, 1, 1, 1, 1};
        for (int i = 0; i < bmr.length; i++) {
            fat.setBmr(bmr[i]);
            assertEquals("bmr " + bmr[i], bmrBand[i], row(fat, BMR).getResultIndex());
        }
        // With the bone range {0, 2, 6, 9}, -1 expects band 0, 6.0 expects band 1 and 12.0 expects
        // band 2.
        double[] bone = {-1, 2.0, 2.1, 6.0, 6.1, 9.0, 12.0};
        int[] boneBand = {0, 0, 1, 1, 2, 2, 2};
        for (int i = 0; i < bone.length; i++) {
            fat.setWeightOfBone(bone[i]);
            assertEquals("bone " + bone[i], boneBand[i], row(fat, BONE).getResultIndex());
        }
        // 192.9 is the weight range's top entry itself.
        fat.setWeight(192.9);
        assertEquals("Obese", row(fat, WEIGHT).getShowTextArray().get(row(fat, WEIGHT).getResultIndex()));
    }

    @Test
    public void everyRowGivesAValueAboveAllItsBoundariesItsLastColourAndText() {
        TVBodyFat fat = body();
        fat.setWeight(1000);
        fat.setRatioOfFat(1000);
        fat.setWeightOfFat(1000);
        fat.setWeightOfMuscle(1000);
        fat.setRatioOfWater(1000);
        fat.setBmi(1000);
        fat.setWeightOfBone(1000);
        // BMR's top boundary is 2341.5, so 1000 would land in band 0; 100000 clears it.
        fat.setBmr(100000);
        fat.setLevelOfVisceralFat(1000);
        fat.setRatioOfProtein(1000);
        fat.setRatioOfSkeletalMuscle(1000);
        for (HealthDataBean item : BodyFatShowDataCalculationUtils.loadHealthReportData(fat)) {
            BodyFatShowResutBean bean = item.getBodyFatShowResutBean();
            int last = bean.getShowColorArray().size() - 1;
            // A row with n colours must have n + 1 data entries.
            assertEquals(bean.getShowDataArray().size() - 2, last);
            assertEquals(last, bean.getResultIndex());
            // The lookup is the check: it throws when the text list has no entry at that index.
            bean.getShowTextArray().get(last);
        }
    }
}
