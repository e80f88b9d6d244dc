/*
 * Turns one scale reading (weight, impedance and an optional second impedance) plus a user's
 * height, age and gender into a ScaleResult that holds error codes, BMI, metric values and banded
 * reference arrays. getInstance picks a calculator by model constant. calculate copies the reading
 * into instance fields, and every range getter and metric getter reads those fields, so their
 * output means something only after calculate has stored them. The metric getters here return
 * -10000 or an INVALID enum and are overridable, while the range getters supply shared default
 * tables built through the buildRange and buildStandards helpers. setManualInput or setRawData,
 * called before calculate, makes that one call reuse the held result object.
 */
package com.quanolin.vtble.body;

import android.util.Log;

import com.quanolin.vtble.BytesUtil;
import com.quanolin.vtble.Scale.ScaleUserInfo;
import com.quanolin.vtble.Scale.ScaleResult;

/**
 * 秤数据计算类
 */

public class BaseCalc {

    /**
     * Model codes accepted by getInstance; any other int falls through to a plain BaseCalc.
     */
    public static final int VT_BODYFATSCALE_A6 = 1000;
    public static final int VT_BODYFATSCALE_BF04 = 1001;
    public static final int VT_BODYFATSCALE_B21 = 1002;
    public static final int VT_BODYFATSCALE_A6N = 1003;
    public static final int VT_BODYFATSCALE_A6MINI = 1004;
    public static final int VT_BODYFATSCALE_T5 = 1005;
    public static final int VT_BODYFATSCALE_VSCALE = 1006;
    public static final int VT_BODYFATSCALE_A7 = 1007;
    public static final int VT_BODYFATSCALE_A7MINI = 1008;
    public static final int VT_BODYFATSCALE_BF02 = 1009;

    /**
     * One-shot flags set by setManualInput and setRawData and cleared near the start of the next
     * calculate, whatever path it then takes.
     */
    private boolean manualEntry = false;
    private boolean rawData = false;
    protected static BaseCalc instance;
    /**
     * The result being built. The object returned by calculate stays referenced here, so a later
     * setManualInput or setRawData makes the next calculate write into that same object.
     */
    protected ScaleResult result;
    /**
     * Height is treated as centimetres: getBmi scales by 10000 and the BMI tables divide it by
     * 100. Weight multiplies the fractions in the weight-based tables.
     */
    protected double weight, height, impedance, auxImpedance;
    /**
     * Gender 0 and 2 select the isMaleRange tables, and 1 and 3 select the others; calculate
     * rejects values outside 0 to 3.
     */
    protected int age, gender;

    /**
     * Each known mode delegates to that class's own getInstance. Any other value, such as 0 or -1,
     * gets one lazily created BaseCalc kept in the static instance field and handed back on later
     * calls.
     */
    public static BaseCalc getInstance(int mode) {
        Log.d("BaseCalc", "getInstance: "+mode);
        switch (mode) {
            case VT_BODYFATSCALE_A6:
                return A6Calc.getInstance();
            case VT_BODYFATSCALE_BF04:
                return BF04Calc.getInstance();
            case VT_BODYFATSCALE_B21:
                return B21Calc.getInstance();
            case VT_BODYFATSCALE_A6N:
                return A6NCalc.getInstance();
            case VT_BODYFATSCALE_A6MINI:
                return A6MiniCalc.getInstance();
            case VT_BODYFATSCALE_T5:
                return T5Calc.getInstance();
            case VT_BODYFATSCALE_VSCALE:
                return VScaleCalc.getInstance();
            case VT_BODYFATSCALE_A7:
                return A7Calc.getInstance();
            case VT_BODYFATSCALE_A7MINI:
                return A7MiniCalc.getInstance();
            case VT_BODYFATSCALE_BF02:
                return BF02Calc.getInstance();
        }

        if (instance == null) {
            instance = new BaseCalc();
        }
        return instance;
    }

    /**
     * calculate writes this to the result before the fat-rate check, so on a plain BaseCalc a
     * reading that passes every check carries -10000 here.
     */
    protected double getStandardWeight() {
        return -10000;
    }

    /**
     * Copies every range table into result. It must run after calculate has stored height, age,
     * gender and weight, because the tables read them. It runs for valid readings and for the
     * manual early return, but not when validation fails.
     */
    private void fillResult() {
        result.setBmiRangeLow(getBmiRangeLow());
        result.setBmiRangeMid(getBmiRangeMid());

        result.setBmiLevels(getBmiLevels());
        result.setBmiLevelsAlt(getBmiLevelsAlt());

        result.setFatLevels(getFatLevels());

        result.setFatMassLevels(getFatMassLevels());
        result.setMuscleRateLevels(getMuscleRateLevels());
        result.setMuscleRange(getMuscleRange());
        result.setVisceralRange(getVisceralRange());
        result.setFatRange(getFatRange());
        result.setBodyFatRange(getBodyFatRange());

        result.setSkeletonRange(getSkeletonRange());
        result.setBoneMassRange(getBoneMassRange());

        result.setVisceralLevels(getVisceralLevels());
        result.setVisceralLevelsAlt(getVisceralLevelsAlt());
        result.setSkeletalMuscleRange(getSkeletalMuscleRange());
        result.setBoneRange(getBoneRange());
        result.setMetabolismRange(getMetabolismRange());
        result.setWaterRange(getWaterRange());
        result.setIdealWeightRange(getIdealWeightRange());
        result.setScoreLevels(getScoreLevels());

    }

    /**
     * Example: 70 kg at 175 cm gives 70 × 10000 / 30625 ≈ 22.86. calculate only reaches this after
     * checking height ≥ 50, so the divisor is never zero there.
     */
    public double getBmi() {
        return weight * 10000.0 / (height * height);
    }

    protected double getBodyWater() {
        return getStandardWeight();
    }

    protected double getFatRate() {
        return -10000;
    }

    /**
     * Fat rate is a percentage of weight: a rate of 20 at 70 kg gives 14. With the base -10000
     * this would be negative, but calculate writes it only when the rate is above zero.
     */
    protected double getFatMass() {
        return (getFatRate() * weight) / 100;
    }

    protected double getBoneMass() {
        return -10000.0;
    }

    protected double getMuscleMass() {
        return -10000;
    }

    protected double getProteinRate() {
        return -10000;
    }

    protected double getVisceralLevel() {
        return -10000;
    }

    protected double getBodyAgeRate() {
        return -10000;
    }


    /**
     * Same percentage-of-weight pattern as getFatMass: a rate of 30 at 70 kg gives 21.
     */
    protected double getBmrRate() {
        return (getBodyAgeRate() * weight / 100);
    }

    protected double getSkeletonRate() {
        return -10000;
    }

    protected double getIdealWeight() {
        return -10000;
    }

    protected int getKcal() {
        return -10000;
    }

    protected int getBodyAge() {
        return -10000;
    }

    protected int getScore() {
        return -10000;
    }

    protected ScaleResult.ObesityLevel getObesityLevel() {
        return ScaleResult.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
    }

    protected double getWaterRateExtra() {
        return -10000;
    }

    protected double getFatFreeMass() {
        return -10000;
    }

    protected double getSkeletalMuscleMass() {
        return -10000;
    }

    protected double getWeightToControl() {
        return -10000;
    }

    protected double getFatToControl() {
        return -10000;
    }

    protected double getMuscleToControl() {
        return -10000;
    }

    protected ScaleResult.BodyShape getBodyShape() {
        return ScaleResult.BodyShape.VT_BODY_SHAPE_INVALID;
    }

    protected ScaleResult.NutritionState getNutritionState() {
        return ScaleResult.NutritionState.VT_NUTRITRUE_STATE_INVALID;
    }

    protected int getScoreExtra() {
        return -10000;
    }

    /**
     * Both model gender codes 0 and 2 share one set of tables; every other accepted code uses the
     * second set.
     */
    protected boolean isMaleRange() {
        return gender == 0 || gender == 2;
    }

    /**
     * Bounds are BMI cut points 18.5 and 24 turned into weights for this height. For 170 cm: 18.5
     * × 2.89 = 53.465, 24 × 2.89 = 69.36, end 104.04, each rounded with BytesUtil.round to one
     * place.
     */
    protected double[] getBmiRangeLow() {
        double min = 0;
        double mid = 18.5 * Math.pow(height / 100, 2);
        double max = 24.00 * Math.pow(height / 100, 2);
        double end = max * 1.5;
        return new double[]{min, BytesUtil.round(mid, 1), BytesUtil.round(max, 1), BytesUtil.round(end, 1)};
    }

    /**
     * Same as getBmiRangeLow with an upper cut point of 25: for 170 cm the max is 72.25 before
     * rounding.
     */
    protected double[] getBmiRangeMid() {
        double min = 0;
        double mid = 18.5 * Math.pow(height / 100, 2);
        double max = 25.00 * Math.pow(height / 100, 2);
        double end = max * 1.5;
        return new double[]{min, BytesUtil.round(mid, 1), BytesUtil.round(max, 1), BytesUtil.round(end, 1)};
    }

    /**
     * Fixed BMI cut points that ignore the user; five entries, the first always 0.
     */
    protected double[] getBmiLevels() {
        double min = 0;
        double mid1 = 18.5;
        double mid = 24.00;
        double mid2 = 28.00;
        double end = 42.00;
        return new double[]{min, mid1, mid, mid2, end};
    }

    /**
     * Alternative fixed cut points 18.5, 25 and 30, with 45 as the end.
     */
    protected double[] getBmiLevelsAlt() {
        double min = 0;
        double mid1 = 18.5;
        double mid = 25;
        double mid2 = 30.00;
        double end = 45.00;
        return new double[]{min, mid1, mid, mid2, end};
    }

    /**
     * Brackets are age < 19, 19–40, 41–60 and 61 and over, so age 41 moves to the third row. The
     * end is max × 1.5: the second-table row for age 30 gives {0, 20, 34, 39, 58.5}.
     */
    protected double[] getFatLevels() {
        double min = 0;
        double low;
        double mid;
        double max;
        double end;
        if (isMaleRange()) {
            if (age < 19) {
                low = 9;
                mid = 20;
                max = 25;
                end = max * 1.5;
            } else if (age < 41) {
                low = 10;
                mid = 21;
                max = 26;
                end = max * 1.5;
            } else if (age < 61) {
                low = 11;
                mid = 22;
                max = 27;
                end = max * 1.5;
            } else {
                low = 13;
                mid = 24;
                max = 29;
                end = max * 1.5;
            }
        } else {
            if (age < 19) {
                low = 19;
                mid = 33;
                max = 38;
                end = max * 1.5;
            } else if (age < 41) {
                low = 20;
                mid = 34;
                max = 39;
                end = max * 1.5;
            } else if (age < 61) {
                low = 21;
                mid = 35;
                max = 40;
                end = max * 1.5;
            } else {
                low = 22;
                mid = 36;
                max = 41;
                end = max * 1.5;
            }
        }
        return new double[]{min, low, mid, max, end};
    }


    /**
     * Fixed visceral cut points {0, 10, 15, 23}; the Alt variant ends at 22.5.
     */
    protected double[] getVisceralLevels() {
        double min = 0;
        double mid = 15.0;
        return new double[]{min, 10, mid, 23};
    }

    protected double[] getVisceralLevelsAlt() {
        double min = 0;
        double mid = 15.0;
        return new double[]{min, 10, mid, 22.5};

    }

    /**
     * Percentages of weight on the same age brackets as getFatLevels. The float literals widen to
     * double with tiny representation error before rounding. Example, isMaleRange at age 30 and 80
     * kg: 8, 16.8, 20.8, end 31.2.
     */
    protected double[] getFatMassLevels() {

        double min = 0;
        double low;
        double mid;
        double max;
        double end;
        if (isMaleRange()) {
            if (age < 19) {
                low = 0.09f * weight;
                mid = 0.2f * weight;
                max = 0.25d * weight;
                end = max * 1.5d;
            } else if (age < 41) {
                low = 0.1f * weight;
                mid = 0.21f * weight;
                max = 0.26f * weight;
                end = max * 1.5d;
            } else if (age < 61) {
                low = 0.11f * weight;
                mid = 0.22f * weight;
                max = 0.27f * weight;
                end = max * 1.5d;
            } else {
                low = 0.13f * weight;
                mid = 0.23f * weight;
                max = 0.29f * weight;
                end = max * 1.5d;
            }
        } else {
            if (age < 19) {
                low = 0.19f * weight;
                mid = 0.33f * weight;
                max = 0.38f * weight;
                end = max * 1.5d;
            } else if (age < 41) {
                low = 0.2f * weight;
                mid = 0.34f * weight;
                max = 0.39f * weight;
                end = max * 1.5d;
            } else if (age < 61) {
                low = 0.21f * weight;
                mid = 0.35f * weight;
                max = 0.4f * weight;
                end = max * 1.5d;
            } else {
                low = 0.22f * weight;
                mid = 0.36f * weight;
                max = 0.41f * weight;
                end = max * 1.5d;
            }
        }

        return new double[]{min, BytesUtil.round(low, 1), BytesUtil.round(mid, 1), BytesUtil.round(max, 1), BytesUtil.round(end, 1)};
    }

    /**
     * Adds a 19–30 bracket that getFatLevels lacks. buildRangeAlt returns {0, mid, max, max ×
     * 1.5}: isMaleRange at age 25 gives 0, 56.5, 61.5, then 92.25 rounded to one place.
     */
    protected double[] getMuscleRateLevels() {
        double mid;
        double max;

        if (isMaleRange()) {
            if (age < 19) {
                mid = 57;
                max = 62;
            } else if (age < 31) {
                mid = 56.5;
                max = 61.5;
            } else if (age < 41) {
                mid = 56;
                max = 61;
            } else if (age < 61) {
                mid = 55.5;
                max = 60.5;
            } else {
                mid = 55;
                max = 60;
            }
        } else {
            if (age < 19) {
                mid = 54;
                max = 60;
            } else if (age < 31) {
                mid = 53.5;
                max = 59.5;
            } else if (age < 41) {
                mid = 53;
                max = 59;
            } else if (age < 61) {
                mid = 52.5;
                max = 58.5;
            } else {
                mid = 52;
                max = 58;
            }
        }
        return buildRangeAlt(mid, max);
    }

    /**
     * The same age brackets and factors as getMuscleRateLevels, but multiplied by weight. For
     * example, gender 1, age 25, 70 kg gives 37.5, 41.6 and 62.4.
     */
    protected double[] getMuscleRange() {

        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 0.57f * weight;
                max = 0.62f * weight;
            } else if (age < 31) {
                min = 0.565f * weight;
                max = 0.615f * weight;
            } else if (age < 41) {
                min = 0.56f * weight;
                max = 0.61f * weight;
            } else if (age < 61) {
                min = 0.555f * weight;
                max = 0.605f * weight;
            } else {
                min = 0.55f * weight;
                max = 0.6f * weight;
            }
        } else {
            if (age < 19) {
                min = 0.54f * weight;
                max = 0.6f * weight;
            } else if (age < 31) {
                min = 0.535f * weight;
                max = 0.595f * weight;
            } else if (age < 41) {
                min = 0.53f * weight;
                max = 0.59f * weight;
            } else if (age < 61) {
                min = 0.525f * weight;
                max = 0.585f * weight;
            } else {
                min = 0.52f * weight;
                max = 0.58f * weight;
            }
        }
        return buildRangeAlt(min, max);
    }

    /**
     * Only two age brackets, split at 19. Example, isMaleRange adult: buildRange(25, 55) gives {0,
     * 25, 55, 82.5}.
     */
    protected double[] getVisceralRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 30;
                max = 75;
            } else {
                min = 25;
                max = 55;
            }
        } else {
            if (age < 19) {
                min = 25;
                max = 65;
            } else {
                min = 20;
                max = 55;
            }
        }
        return buildRange(min, max);
    }

    /**
     * The getVisceralRange numbers read as fractions of weight. Example, isMaleRange adult at 70
     * kg: 17.5, 38.5, end 57.8.
     */
    protected double[] getFatRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 0.3f * weight;
                max = 0.75d * weight;
            } else {
                min = 0.25d * weight;
                max = 0.55f * weight;
            }
        } else {
            if (age < 19) {
                min = 0.25d * weight;
                max = 0.65f * weight;
            } else {
                min = 0.2f * weight;
                max = 0.55f * weight;
            }
        }

        return buildRange(min, max);
    }

    /**
     * Weight-scaled with the split at age 19. Example, isMaleRange adult at 70 kg: about 12.4 and
     * 27.3, then 1.5 times the upper value.
     */
    protected double[] getBoneRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 0.213f * weight;
                max = 0.5325f * weight;
            } else {
                min = 0.1775f * weight;
                max = 0.3905f * weight;
            }
        } else {
            if (age < 19) {
                min = 0.1775f * weight;
                max = 0.4615f * weight;
            } else {
                min = 0.142f * weight;
                max = 0.3905f * weight;
            }
        }
        return buildRange(min, max);
    }

    /**
     * Fixed values that ignore age and weight; each last entry is the upper bound × 1.5 (59 →
     * 88.5, 50 → 75).
     */
    protected double[] getSkeletalMuscleRange() {
        if (isMaleRange()) {
            return new double[]{0, 49, 59, 88.5};
        } else {
            return new double[]{0, 40, 50, 75};
        }
    }

    /**
     * Chosen by weight rather than age, with thresholds 60 and 75 for isMaleRange and 45 and 60
     * otherwise. Example, isMaleRange at 65 kg: {0, 2, 6, 9.0}.
     */
    protected double[] getBoneMassRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (weight < 60) {
                min = 0.5;
                max = 4.5;
            } else if (weight < 75) {
                min = 2;
                max = 6;
            } else {
                min = 2.5;
                max = 7.5;
            }
        } else {
            if (weight < 45) {
                min = 0.5;
                max = 3;
            } else if (weight < 60) {
                min = 1.8f;
                max = 4.2f;
            } else {
                min = 2;
                max = 6.5;
            }
        }
        return buildStandards(min, max);
    }

    /**
     * Uses its own brackets (< 19, < 30, < 50, < 70), unlike the 41/61 splits elsewhere. Example,
     * isMaleRange at age 35: {0, 1561, 2341.5}.
     */
    protected double[] getMetabolismRange() {
        double value;
        if (isMaleRange()) {
            if (age < 19) {
                value = 1620.0d;
            } else if (age < 30) {
                value = 1560.0d;
            } else if (age < 50) {
                value = 1561.0d;
            } else if (age < 70) {
                value = 1501.0d;
            } else {
                value = 1398.0d;
            }
        } else {
            if (age < 19) {
                value = 1265.0d;
            } else if (age < 30) {
                value = 1298.0d;
            } else if (age < 50) {
                value = 1302.0d;
            } else if (age < 70) {
                value = 1242.0d;
            } else {
                value = 1035.0d;
            }
        }

        return new double[]{0, value, value * 1.5};
    }

    /**
     * The three factors decrease, so the array runs high to low before the end value. Example,
     * isMaleRange at age 25 and 70 kg: 61.3, 57.4, 53.9, then 53.9 × 1.5.
     */
    protected double[] getWaterRange() {
        double min = 0;
        double mid;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 0.88f * weight;
                mid = 0.83f * weight;
                max = 0.78f * weight;
            } else if (age < 31) {
                min = 0.876f * weight;
                mid = 0.82f * weight;
                max = 0.77f * weight;
            } else if (age < 41) {
                min = 0.87f * weight;
                mid = 0.816f * weight;
                max = 0.77f * weight;
            } else if (age < 61) {

                min = 0.866f * weight;
                mid = 0.81f * weight;
                max = 0.766f * weight;
            } else {
                min = 0.86f * weight;
                mid = 0.806f * weight;
                max = 0.76f * weight;
            }
        } else {
            if (age < 19) {
                min = 0.85f * weight;
                mid = 0.78f * weight;
                max = 0.736f * weight;
            } else if (age < 31) {
                min = 0.846f * weight;
                mid = 0.77f * weight;
                max = 0.73f * weight;
            } else if (age < 41) {
                min = 0.84f * weight;
                mid = 0.766f * weight;
                max = 0.726f * weight;
            } else if (age < 61) {
                min = 0.836f * weight;
                mid = 0.76f * weight;
                max = 0.72f * weight;
            } else {
                min = 0.83f * weight;
                mid = 0.756f * weight;
                max = 0.716f * weight;
            }
        }
        return buildStandards(min, mid, max);
    }

    /**
     * The getSkeletonRange fractions expressed as percentages. Example, second table, adult: 12.5,
     * 34.4, end 51.6 after rounding.
     */
    protected double[] getBodyFatRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 10.75;
                max = 46.875;
            } else {
                min = 15.625;
                max = 34.375;
            }
        } else {
            if (age < 19) {
                min = 15.625;
                max = 40.625;
            } else {
                min = 12.5;
                max = 34.375;
            }
        }
        return buildRange(min, max);
    }

    /**
     * Same fractions as getBodyFatRange divided by 100, scaled by weight. Example, second table,
     * adult at 80 kg: 10, 27.5, end 41.3.
     */
    protected double[] getSkeletonRange() {
        double min;
        double max;
        if (isMaleRange()) {
            if (age < 19) {
                min = 0.1075f * weight;
                max = 0.46875d * weight;
            } else {
                min = 0.15625d * weight;
                max = 0.34375d * weight;
            }
        } else {
            if (age < 19) {
                min = 0.15625d * weight;
                max = 0.40625d * weight;
            } else {
                min = 0.125d * weight;
                max = 0.34375d * weight;
            }
        }
        return buildRange(min, max);
    }

    protected double[] getIdealWeightRange() {
        return new double[]{0, age, age * 1.5};
    }

    /**
     * Fixed score cut points 0, 60, 70, 80, 90 and 100.
     */
    protected int[] getScoreLevels() {
        return new int[]{0, 60, 70, 80, 90, 100};
    }

    /**
     * Takes 60% and 80% of 220 minus age, truncated by the int cast. At age 33: 187 × 0.6 = 112.2
     * → 112 and 187 × 0.8 = 149.6 → 149.
     */
    protected Range getFatBurnRateRange() {
        return new Range((int) (0.6d * (220 - age)), (int) (0.8d * (220 - age)));
    }

    public BaseCalc() {
    }

    /**
     * A reading without a second impedance; auxImpedance is stored as 0.
     */
    public ScaleResult calculate(ScaleUserInfo user, double weight, double impedance) {
        return calculate(user, weight, impedance, 0);
    }

    /**
     * Checks run in order: null user, height/age/gender bounds, then child mode or impedance and
     * BMI limits, and only then the composition fill. Each failure sets a code and leaves the
     * later steps unrun.
     */
    public ScaleResult calculate(ScaleUserInfo user, double weight, double impedance, double auxImpedance) {
        // After setManualInput or setRawData has run, the result object they prepared is filled in
        // place rather than replaced. Both flags hold for this one call only.
        boolean manualInput = manualEntry;
        if (!manualEntry && !rawData)
            result = new ScaleResult();
        // Cleared before any early exit, so even a call with a null user consumes the flags.
        manualEntry = false;
        rawData = false;

        // A null user sets status 4006 and writes nothing else; when a result is being reused, its
        // earlier fields remain.
        if (user == null) {
            result.setStatus(4006);
        } else {
            // Stored before any check, because fillResult and every getter read these fields
            // instead of taking parameters.
            this.height = user.getHeight();
            this.age = user.getAge();
            this.gender = user.getGender();
            this.weight = weight;
            this.impedance = impedance;
            this.auxImpedance = auxImpedance;
            result.setWeight(weight);
            // In manual mode a non-zero status skips all validation below: only weight and the
            // range tables are written.
            if (manualInput && result.getStatus() != 0) {
                fillResult();
                return result;
            }

            // Bounds are inclusive: height 50 and 226, age 0 and 100, and gender 0 to 3 all pass.
            if (height < 50 || height > 226 || age < 0 || age > 100 || gender > 3 || gender < 0) {
                result.setErrorCode(4006);
            } else {
                fillResult();
                // 儿童纯体重模式
                if (age > 0 && age <= 10) {
                    // Ages 1 to 10 get only BMI and nutrition state with error code 0, and
                    // impedance is not checked. Age 0 passes validation but takes the adult
                    // branch.
                    result.setBmi(getBmi());
                    result.setNutritionState(getNutritionState().value);
                    result.setErrorCode(0);
                } else {
                    result.setBmi(getBmi());
                    result.setFatBurnRateRange(getFatBurnRateRange());
                    result.setImpedance(this.impedance);
                    // Impedance 0 or 65535 is rejected only for scale readings; a manual entry
                    // skips this check.
                    if (!manualInput && (this.impedance == 0 || this.impedance == 65535)) {
                        result.setErrorCode(4008);
                    } else if (getBmi() > 50 || getBmi() < 6) {
                        result.setErrorCode(4007);
                    } else {
                        result.setStandardWeight(getStandardWeight());
                        result.setObesityLevel(getObesityLevel().value);
                        // Composition values are written only when the model returns a positive
                        // fat rate. The base class returns -10000 for it, so a plain BaseCalc
                        // never fills this block. Subclasses enable it by overriding
                        // getFatRate.
                        if (result.getStatus() == 0 && getFatRate() > 0) {
                            // getFatRate is called again here, and getFatMass calls it once more.
                            // The written values agree only if an override depends solely on the
                            // stored fields.
                            result.setFatRate(getFatRate());
                            result.setFatMass(getFatMass());
                            result.setMuscleMass(getMuscleMass());
                            result.setProteinRate(getProteinRate());
                            result.setVisceralLevel(getVisceralLevel());
                            result.setBodyAgeRate(getBodyAgeRate());
                            result.setBmrRate(getBmrRate());
                            result.setIdealWeight(getIdealWeight());
                            result.setSkeletonRate(getSkeletonRate());

                            result.setKcal(getKcal());
                            result.setBodyAge(getBodyAge());
                            result.setScore(getScore());
                            result.setWaterRateExtra(getWaterRateExtra());
                            result.setBodyWater(getBodyWater());
                            result.setFatFreeMass(getFatFreeMass());
                            result.setBoneMass(getBoneMass());

                            result.setSkeletalMuscleMass(getSkeletalMuscleMass());
                            result.setWeightToControl(getWeightToControl());

                            result.setFatToControl(getFatToControl());
                            result.setMuscleToControl(getMuscleToControl());

                            result.setBodyShape(getBodyShape().value);
                            result.setNutritionState(getNutritionState().value);
                            result.setScoreExtra(getScoreExtra());
                        }
                    }
                }
            }
        }
        // Returns the held object itself, so a later calculate run after setManualInput or
        // setRawData writes into what the caller already holds.
        return result;
    }

    /**
     * This only ensures a result exists and switches the next calculate to manual mode. None of
     * the other arguments are stored here.
     */
    public BaseCalc setManualInput(ScaleUserInfo user, double weight,int rl, int ll, int ra, int lra, int rla, int base, boolean allBody) {
        // Keeps whatever result the previous calculate left, so its old fields persist into the
        // next call unless overwritten.
        if (result == null)
            result = new ScaleResult();
        manualEntry = true;
        return this;
    }
    // Two-legs scale: the one impedance goes in as the legs' (ll), all-body off.
    public BaseCalc setManualInput(ScaleUserInfo user, double weight, int impedance) {
        return setManualInput(user, weight, 0, impedance, 0, 0, 0, 0, false);
    }

    /**
     * This ensures a result exists and makes the next calculate reuse it. The byte array is not
     * read here.
     */
    public BaseCalc setRawData(ScaleUserInfo user,byte[] rawData) {
        if (result == null)
            result = new ScaleResult();
        // The parameter of the same name shadows the flag field, so the this. prefix is required
        // to set the flag.
        this.rawData = true;
        return this;
    }

    /**
     * The two bounds pass through unrounded; only the end value, 1.5 × mid2, is rounded.
     */
    public double[] buildStandards(double mid1, double mid2) {
        return new double[]{0, mid1, mid2, BytesUtil.round(mid2 * 1.5, 1)};
    }

    /**
     * Five entries: 0, the three bounds rounded to one place, then 1.5 times the last bound.
     */
    public double[] buildStandards(double min, double mid1, double mid2) {
        return new double[]{0, BytesUtil.round(min * 1.0, 1), BytesUtil.round(mid1, 1), BytesUtil.round(mid2, 1), BytesUtil.round(mid2 * 1.5, 1)};
    }

    /**
     * Example: buildRange(25, 55) gives {0, 25, 55, 82.5}, each value rounded to one place.
     */
    public double[] buildRange(double min, double max) {
        return new double[]{0, BytesUtil.round(min, 1), BytesUtil.round(max, 1), BytesUtil.round(max * 1.5, 1)};
    }

    /**
     * Gives the same four values as buildRange for the same inputs; multiplying by 1.0 changes
     * nothing.
     */
    public double[] buildRangeAlt(double mid1, double mid2) {
        return new double[]{0, BytesUtil.round(mid1 * 1.0, 1), BytesUtil.round(mid2 * 1.0, 1), BytesUtil.round(mid2 * 1.5, 1)};
    }

    /**
     * Integer pair used for the fat-burn range; both fields are set only in the constructor and
     * read through the getters.
     */
    public static class Range {
        private int lower;
        private int upper;

        public Range(int lower, int upper) {
            this.lower = lower;
            this.upper = upper;
        }

        public int getLower() {
            return lower;
        }

        public int getUpper() {
            return upper;
        }
    }
}
