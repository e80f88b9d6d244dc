package com.quanolin.vtble.Scale;

import com.quanolin.vtble.BytesUtil;
import com.quanolin.vtble.body.BaseCalc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One measurement as the calculators fill it. The setter names are the calculators' own; what
 * each value holds for the Holtek-based calculators (BodyCalc) is written beside its field, and
 * toDetails turns them into the "details" object of the result JSON (the keys TVBodyFat reads).
 * Status and error code are one value: 0 is success.
 */
public class ScaleResult {

    /**
     * Shares of the fat-free mass held as water and as protein in the reference body composition
     * (Wang et al. 1992): water 73.2 %, protein 19.4 %.
     */
    private static final double WATER_OF_FFM = 0.732;
    private static final double PROTEIN_OF_FFM = 0.194;

    public enum ObesityLevel {
        VT_OBESITY_LEVEL_INVALID(-1),
        VT_OBESITY_LEVEL_NORMAL(0),
        VT_OBESITY_LEVEL_OVERWEIGHT(1),
        VT_OBESITY_LEVEL_MILD(2),
        VT_OBESITY_LEVEL_MODERATE(3),
        VT_OBESITY_LEVEL_SEVERE(4),
        VT_OBESITY_LEVEL_MORBID(5);

        public final int value;

        ObesityLevel(int value) {
            this.value = value;
        }
    }

    /**
     * Values are the app's body-type codes (index into its array_body_type): 0 solid, 1 hidden
     * obesity, 2 overweight, 3 muscular, 4 lacking exercise, 5 standard, 6 standard muscular,
     * 7 thin, 8 thin muscular.
     */
    public enum BodyShape {
        VT_BODY_SHAPE_INVALID(-1),
        VT_BODY_SHAPE_ERROR(-2),
        VT_BODY_SHAPE_BEEFY(0),
        VT_BODY_SHAPE_HIDDEN_FAT(1),
        VT_BODY_SHAPE_CHUBBY(2),
        VT_BODY_SHAPE_WELL_BUILT(3),
        VT_BODY_SHAPE_SLIM(4),
        VT_BODY_SHAPE_FIT(5),
        VT_BODY_SHAPE_ATHLETIC(6),
        VT_BODY_SHAPE_SLENDER(7),
        VT_BODY_SHAPE_LEAN(8);

        public final int value;

        BodyShape(int value) {
            this.value = value;
        }
    }

    public enum NutritionState {
        VT_NUTRITRUE_STATE_INVALID(0),
        VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION(1),
        VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION(2),
        VT_NUTRITRUE_STATE_MALNUTRITION(3),
        VT_NUTRITRUE_STATE_NORMAL(4),
        VT_NUTRITRUE_STATE_OVERNUTRITION(5),
        VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION(6);

        public final int value;

        NutritionState(int value) {
            this.value = value;
        }
    }

    private int status;
    private double weight;
    private double bmi;
    private double impedance;

    // Reference ranges (BaseCalc.fillResult).
    private double[] bmiRangeLow, bmiRangeMid, bmiLevels, bmiLevelsAlt;
    // fatLevels: fat % bands; fatMassLevels: the same bands in kg of fat.
    private double[] fatLevels, fatMassLevels;
    // muscleRateLevels: muscle % bands; muscleRange: the same in kg.
    private double[] muscleRateLevels, muscleRange;
    private double[] visceralRange, fatRange, bodyFatRange, skeletonRange;
    // boneMassRange: bone mass bands (kg, by body weight).
    private double[] boneMassRange;
    // visceralLevels: visceral fat level bands.
    private double[] visceralLevels, visceralLevelsAlt;
    // skeletalMuscleRange: skeletal muscle % bands; metabolismRange: basal metabolic rate bands.
    private double[] skeletalMuscleRange, metabolismRange;
    private double[] boneRange, waterRange, idealWeightRange;
    private int[] scoreLevels;
    private BaseCalc.Range fatBurnRateRange;

    // Measured values; comments say what BodyCalc puts in.
    private double standardWeight;   // standard weight, kg
    private int obesityLevel;
    private double fatRate;          // fat %
    private double fatMass;          // fat, kg
    private double muscleMass;       // muscle %
    private double proteinRate;      // muscle, kg
    private double visceralLevel;
    private double bodyAgeRate;      // bone tissue, kg
    private double bmrRate;          // muscle, kg
    private double idealWeight;
    private double skeletonRate;     // skeletal muscle %
    private int kcal;                // basal metabolic rate, kcal/day
    private int bodyAge;
    private int score;
    private double waterRateExtra;
    private double bodyWater;
    private double fatFreeMass;      // fat-free mass, kg
    private double boneMass;         // bone mineral, kg
    private double skeletalMuscleMass; // skeletal muscle, kg
    private double weightToControl;  // weight minus standard weight, kg
    private double fatToControl;     // fat above the standard, kg
    private double muscleToControl;  // muscle below the standard, kg (0 or negative)
    private int bodyShape = BodyShape.VT_BODY_SHAPE_INVALID.value;
    private int nutritionState;
    private int scoreExtra;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setErrorCode(int errorCode) {
        this.status = errorCode;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setImpedance(double impedance) {
        this.impedance = impedance;
    }

    public void setBmiRangeLow(double[] bmiRangeLow) {
        this.bmiRangeLow = bmiRangeLow;
    }

    public void setBmiRangeMid(double[] bmiRangeMid) {
        this.bmiRangeMid = bmiRangeMid;
    }

    public void setBmiLevels(double[] bmiLevels) {
        this.bmiLevels = bmiLevels;
    }

    public void setBmiLevelsAlt(double[] bmiLevelsAlt) {
        this.bmiLevelsAlt = bmiLevelsAlt;
    }

    public void setFatLevels(double[] fatLevels) {
        this.fatLevels = fatLevels;
    }

    public void setFatMassLevels(double[] fatMassLevels) {
        this.fatMassLevels = fatMassLevels;
    }

    public void setMuscleRateLevels(double[] muscleRateLevels) {
        this.muscleRateLevels = muscleRateLevels;
    }

    public void setMuscleRange(double[] muscleRange) {
        this.muscleRange = muscleRange;
    }

    public void setVisceralRange(double[] visceralRange) {
        this.visceralRange = visceralRange;
    }

    public void setFatRange(double[] fatRange) {
        this.fatRange = fatRange;
    }

    public void setBodyFatRange(double[] bodyFatRange) {
        this.bodyFatRange = bodyFatRange;
    }

    public void setSkeletonRange(double[] skeletonRange) {
        this.skeletonRange = skeletonRange;
    }

    public void setBoneMassRange(double[] boneMassRange) {
        this.boneMassRange = boneMassRange;
    }

    public void setVisceralLevels(double[] visceralLevels) {
        this.visceralLevels = visceralLevels;
    }

    public void setVisceralLevelsAlt(double[] visceralLevelsAlt) {
        this.visceralLevelsAlt = visceralLevelsAlt;
    }

    public void setSkeletalMuscleRange(double[] skeletalMuscleRange) {
        this.skeletalMuscleRange = skeletalMuscleRange;
    }

    public void setBoneRange(double[] boneRange) {
        this.boneRange = boneRange;
    }

    public void setMetabolismRange(double[] metabolismRange) {
        this.metabolismRange = metabolismRange;
    }

    public void setWaterRange(double[] waterRange) {
        this.waterRange = waterRange;
    }

    public void setIdealWeightRange(double[] idealWeightRange) {
        this.idealWeightRange = idealWeightRange;
    }

    public void setScoreLevels(int[] scoreLevels) {
        this.scoreLevels = scoreLevels;
    }

    public void setFatBurnRateRange(BaseCalc.Range fatBurnRateRange) {
        this.fatBurnRateRange = fatBurnRateRange;
    }

    public void setStandardWeight(double standardWeight) {
        this.standardWeight = standardWeight;
    }

    public void setObesityLevel(int obesityLevel) {
        this.obesityLevel = obesityLevel;
    }

    public void setFatRate(double fatRate) {
        this.fatRate = fatRate;
    }

    public void setFatMass(double fatMass) {
        this.fatMass = fatMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setProteinRate(double proteinRate) {
        this.proteinRate = proteinRate;
    }

    public void setVisceralLevel(double visceralLevel) {
        this.visceralLevel = visceralLevel;
    }

    public void setBodyAgeRate(double bodyAgeRate) {
        this.bodyAgeRate = bodyAgeRate;
    }

    public void setBmrRate(double bmrRate) {
        this.bmrRate = bmrRate;
    }

    public void setIdealWeight(double idealWeight) {
        this.idealWeight = idealWeight;
    }

    public void setSkeletonRate(double skeletonRate) {
        this.skeletonRate = skeletonRate;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWaterRateExtra(double waterRateExtra) {
        this.waterRateExtra = waterRateExtra;
    }

    public void setBodyWater(double bodyWater) {
        this.bodyWater = bodyWater;
    }

    public void setFatFreeMass(double fatFreeMass) {
        this.fatFreeMass = fatFreeMass;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public void setSkeletalMuscleMass(double skeletalMuscleMass) {
        this.skeletalMuscleMass = skeletalMuscleMass;
    }

    public void setWeightToControl(double weightToControl) {
        this.weightToControl = weightToControl;
    }

    public void setFatToControl(double fatToControl) {
        this.fatToControl = fatToControl;
    }

    public void setMuscleToControl(double muscleToControl) {
        this.muscleToControl = muscleToControl;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setNutritionState(int nutritionState) {
        this.nutritionState = nutritionState;
    }

    public void setScoreExtra(int scoreExtra) {
        this.scoreExtra = scoreExtra;
    }

    /**
     * The "details" object of a finished measurement. Every range holds one boundary more than
     * the report has bands; where a table of the calculator has one band fewer than the report
     * row, a top band up to 1.5 times its last boundary is added (the calculators' own rule for
     * an end point). Weight bands are the BMI bands at the user's height. Water and protein are
     * taken from the fat-free mass with the reference shares above. With weightOnly (children's
     * weight-only mode of BaseCalc) weight, BMI, nutrition state and every range are given (the
     * app's readers read each range), but no body value that BaseCalc does not compute then.
     */
    public JSONObject toDetails(int heightCm, int decimals, boolean weightOnly) throws JSONException {
        JSONObject details = new JSONObject();
        double h2 = Math.pow(heightCm / 100.0, 2);
        details.put("weight", BytesUtil.round(weight, decimals));
        details.put("bmi", BytesUtil.round(bmi, 1));
        details.put("bmiRange", array(bmiLevels, 1, false));
        details.put("bmiWHORange", array(bmiLevelsAlt, 1, false));
        details.put("weightRange", array(bmiLevels, h2, true));
        details.put("weightWHORange", array(bmiLevelsAlt, h2, true));
        details.put("stateOfNutrition", nutritionState);

        details.put("ratioOfFatRange", array(fatLevels, 1, true));
        details.put("weightOfFatRange", array(fatMassLevels, 1, true));
        details.put("ratioOfMuscleRange", array(muscleRateLevels, 1, false));
        details.put("weightOfMuscleRange", array(muscleRange, 1, false));
        // Standard fat % band is fatLevels[1]..fatLevels[2]; the fat-free share follows from it.
        double leanLow = (100 - fatLevels[2]) / 100;
        double leanHigh = (100 - fatLevels[1]) / 100;
        details.put("ratioOfWaterRange", band(WATER_OF_FFM * leanLow * 100, WATER_OF_FFM * leanHigh * 100));
        details.put("weightOfWaterRange", band(WATER_OF_FFM * leanLow * weight, WATER_OF_FFM * leanHigh * weight));
        details.put("ratioOfProteinRange", band(PROTEIN_OF_FFM * leanLow * 100, PROTEIN_OF_FFM * leanHigh * 100));
        details.put("weightOfProteinRange", band(PROTEIN_OF_FFM * leanLow * weight, PROTEIN_OF_FFM * leanHigh * weight));
        details.put("weightOfBoneRange", array(boneMassRange, 1, false));
        details.put("ratioOfSkeletalMuscleRange", array(skeletalMuscleRange, 1, false));
        details.put("bmrRange", array(metabolismRange, 1, false));
        JSONArray visceral = new JSONArray();
        for (int i = 0; i <= visceralLevels.length; i++) {
            double v = i < visceralLevels.length ? visceralLevels[i] : visceralLevels[visceralLevels.length - 1] * 1.5;
            visceral.put((int) Math.round(v));
        }
        details.put("levelOfVisceralFatRange", visceral);
        if (weightOnly) {
            return details;
        }

        details.put("ratioOfFat", BytesUtil.round(fatRate, 1));
        details.put("weightOfFat", BytesUtil.round(fatMass, 1));
        details.put("fatFreeBodyWeight", BytesUtil.round(fatFreeMass, 1));
        details.put("ratioOfMuscle", BytesUtil.round(muscleMass, 1));
        details.put("weightOfMuscle", BytesUtil.round(proteinRate, 1));
        details.put("ratioOfWater", BytesUtil.round(WATER_OF_FFM * fatFreeMass / weight * 100, 1));
        details.put("weightOfWater", BytesUtil.round(WATER_OF_FFM * fatFreeMass, 1));
        details.put("ratioOfProtein", BytesUtil.round(PROTEIN_OF_FFM * fatFreeMass / weight * 100, 1));
        details.put("weightOfProtein", BytesUtil.round(PROTEIN_OF_FFM * fatFreeMass, 1));
        details.put("weightOfBone", BytesUtil.round(boneMass, 1));
        details.put("ratioOfSkeletalMuscle", BytesUtil.round(skeletonRate, 1));
        details.put("weightOfSkeletalMuscle", BytesUtil.round(skeletalMuscleMass, 1));
        details.put("bmr", kcal);
        details.put("levelOfVisceralFat", (int) Math.round(visceralLevel));

        details.put("ageOfBody", bodyAge);
        details.put("score", score);
        details.put("bodyShape", bodyShape);
        details.put("obesityLevel", obesityLevel);
        details.put("idealWeight", BytesUtil.round(standardWeight, 1));
        details.put("desirableWeight", BytesUtil.round(standardWeight, 1));
        details.put("weightToControl", BytesUtil.round(weightToControl, 1));
        details.put("fatToControl", BytesUtil.round(fatToControl, 1));
        details.put("muscleToControl", BytesUtil.round(muscleToControl, 1));
        if (fatBurnRateRange != null) {
            JSONObject burn = new JSONObject();
            burn.put("min", fatBurnRateRange.getLower());
            burn.put("max", fatBurnRateRange.getUpper());
            details.put("rateOfBurnFat", burn);
        }
        return details;
    }

    /**
     * The values times factor, each rounded to one decimal; withTop adds 1.5 times the last.
     */
    private static JSONArray array(double[] values, double factor, boolean withTop) throws JSONException {
        JSONArray array = new JSONArray();
        for (double v : values) {
            array.put(BytesUtil.round(v * factor, 1));
        }
        if (withTop) {
            array.put(BytesUtil.round(values[values.length - 1] * factor * 1.5, 1));
        }
        return array;
    }

    /**
     * Three bands as the calculators lay them out: 0, low, high, 1.5 times high.
     */
    private static JSONArray band(double low, double high) throws JSONException {
        return array(new double[]{0, low, high}, 1, true);
    }
}
