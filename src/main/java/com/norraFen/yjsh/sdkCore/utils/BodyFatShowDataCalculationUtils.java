/*
 * Turns a body-fat measurement into display data for a health report. Label lists are read from
 * app resources once, when the class loads. loadHealthReportData builds one entry per metric, each
 * with a band colour list, a label list, formatted band boundaries, the measured value as text and
 * the index of the band that holds it. Weight-type values and boundaries are doubled for display
 * when the unit is jin. Helpers also parse a stored JSON record into a TVBodyFat and choose a
 * short body-shape summary string.
 */
package com.norraFen.yjsh.sdkCore.utils;

import android.content.res.Resources;

import com.alibaba.fastjson.JSONObject;
import com.norraFen.yjsh.MainApplication;
import com.norraFen.yjsh.R;
import com.norraFen.yjsh.bleMoudle.TVMeasureResult;
import com.norraFen.yjsh.database.bodyFat.BodyFatEntity;
import com.norraFen.yjsh.sdkCore.bean.BodyFatShowResutBean;
import com.norraFen.yjsh.sdkCore.bean.HealthDataBean;
import com.norraFen.yjsh.sdkCore.bean.TVBodyFat;
import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 体脂数据计算和获取工具
 *
 */

public class BodyFatShowDataCalculationUtils {

    /**
     * 体型
     */
    public static final List<String> bodyTypeRangTextArr = new ArrayList<>();

    /**
     * BMI
     */
    public static final List<String> BMIRangeTextArr = new ArrayList<>();

    /**
     * 体重
     */
    public static final List<String> weightRangeTextArr = new ArrayList<>();
    /**
     * 体脂率
     */
    public static final List<String> bodyFatRangeTextArr = new ArrayList<>();

    /**
     * 肌肉、水分、骨骼、蛋白质、骨骼肌
     */
    public static final List<String> muscleWaterBoneProteinSkeletalMuscleRangeTextArr = new ArrayList<>();

    /**
     * 基础代谢
     */
    public static final List<String> BMRRangeTextArr = new ArrayList<>();

    /**
     * 内脏脂肪
     */
    public static final List<String> visceralRangeTextArr = new ArrayList<>();

    static {
        // The block runs once, on first use of the class, so MainApplication.getMainApplication()
        // must already return the application by then. The lists keep the strings of the resource
        // configuration at that moment and are never reloaded.
        Resources res = MainApplication.getMainApplication().getResources();
        bodyTypeRangTextArr.clear();
        bodyTypeRangTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_body_type)));
        weightRangeTextArr.clear();
        weightRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_weight_type)));
        bodyFatRangeTextArr.clear();
        bodyFatRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_body_fat_type)));
        muscleWaterBoneProteinSkeletalMuscleRangeTextArr.clear();
        muscleWaterBoneProteinSkeletalMuscleRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_muscle_water_bone_protein_type)));
        BMIRangeTextArr.clear();
        BMIRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_bmi_type)));
        BMRRangeTextArr.clear();
        BMRRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_bmr_type)));
        visceralRangeTextArr.clear();
        visceralRangeTextArr.addAll(Arrays.asList(res.getStringArray(R.array.array_visceral_type)));
    }

    /**
     * 加载健康报告列表数据
     *
     * @return 加载健康报告列表数据
     */
    public static ArrayList<HealthDataBean> loadHealthReportData(TVBodyFat tvBodyFat) {
        // A null unit makes the two-argument version fall back to kilograms.
        return loadHealthReportData(tvBodyFat, null);
    }

    /**
     * 加载健康报告列表数据
     *
     * @return 加载健康报告列表数据
     */
    public static ArrayList<HealthDataBean> loadHealthReportData(TVBodyFat tvBodyFat, WeightUnitBean unitBean) {
        // Entries are added in a fixed order: weight, body fat rate, fat mass, muscle, water, BMI,
        // bone, BMR, visceral fat, protein and skeletal muscle. tvBodyFat must not be null, or the
        // first getter call throws a NullPointerException.
        ArrayList<HealthDataBean> defaultArray = new ArrayList<>();

        // A fresh bean set to UNIT_KG is created here, so the caller's bean is never changed.
        if (null == unitBean) {
            unitBean = new WeightUnitBean();
            unitBean.setCurrentWeightUnit(WeightUnitBean.UNIT_KG);
        }
        //体重
        HealthDataBean weightHealData = new HealthDataBean(R.mipmap.ico_health_item_weight, R.string.share_weight, getWeightUnitWithCurrentUnit(unitBean), R.string.tip_share_weight);
        // Weight uses five colours, from yellow through green to two reds, with the weight label
        // list.
        BodyFatShowResutBean weightShowDataBean = new BodyFatShowResutBean();
        weightShowDataBean.setShowColorArray(colorYellow, colorGreen, colorYellow, colorRed1, colorRed2);
        weightShowDataBean.setShowTextArray(weightRangeTextArr);
        // Only the displayed boundaries and value are converted to the chosen unit. For example,
        // with UNIT_JIN a boundary of 50.0 kg shows as "100.0" and a weight of 60.0 kg shows as
        // "120.0".
        weightShowDataBean.setShowDataArray(getFormatDataArray(tvBodyFat.getWeightRange(), unitBean));
        weightShowDataBean.setRealData(String.format("%.1f", getWeightWithCurrentUnit(unitBean, tvBodyFat.getWeight())));
        // The band index compares the raw kilogram weight with the raw kilogram boundaries, so the
        // chosen unit never changes which band is picked.
        weightShowDataBean.setResultIndex(getIndex(tvBodyFat.getWeightRange(), tvBodyFat.getWeight()));
        weightHealData.setBodyFatShowResutBean(weightShowDataBean);
        defaultArray.add(weightHealData);
        //体脂率
        HealthDataBean bodyFatRateData = new HealthDataBean(R.mipmap.ico_health_item_bodyfat, R.string.share_body_fat, R.string.unit_precet, R.string.tip_share_body_fat);
        // Body fat rate is a percentage, so its boundaries and value are formatted without unit
        // conversion.
        BodyFatShowResutBean bodyFatShowResutBean = new BodyFatShowResutBean();
        bodyFatShowResutBean.setShowColorArray(colorYellow, colorGreen, colorYellow, colorRed1, colorRed2);
        bodyFatShowResutBean.setShowTextArray(bodyFatRangeTextArr);
        bodyFatShowResutBean.setShowDataArray(getFormatDataArray(tvBodyFat.getRatioOfFatRange()));
        bodyFatShowResutBean.setRealData(String.format("%.1f", tvBodyFat.getRatioOfFat()));
        bodyFatShowResutBean.setResultIndex(getIndex(tvBodyFat.getRatioOfFatRange(), tvBodyFat.getRatioOfFat()));
        bodyFatRateData.setBodyFatShowResutBean(bodyFatShowResutBean);
        defaultArray.add(bodyFatRateData);
        //脂肪量
        HealthDataBean fatMassData = new HealthDataBean(R.mipmap.ico_health_item_fat, R.string.share_fat, getWeightUnitWithCurrentUnit(unitBean), R.string.tip_share_fat);
        // Fat mass reuses the body fat rate label list but, being a weight, converts its
        // boundaries and value to the chosen unit.
        BodyFatShowResutBean fatMassShowResultBean = new BodyFatShowResutBean();
        fatMassShowResultBean.setShowColorArray(colorYellow, colorGreen, colorYellow, colorRed1, colorRed2);
        fatMassShowResultBean.setShowTextArray(bodyFatRangeTextArr);
        fatMassShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getWeightOfFatRange(), unitBean));
        fatMassShowResultBean.setRealData(String.format("%.1f", getWeightWithCurrentUnit(unitBean, tvBodyFat.getWeightOfFat())));
        fatMassShowResultBean.setResultIndex(getIndex(tvBodyFat.getWeightOfFatRange(), tvBodyFat.getWeightOfFat()));
        fatMassData.setBodyFatShowResutBean(fatMassShowResultBean);
        defaultArray.add(fatMassData);
        //肌肉量
        HealthDataBean muscleMassData = new HealthDataBean(R.mipmap.ico_health_item_muscle, R.string.share_muscle, getWeightUnitWithCurrentUnit(unitBean), R.string.tip_share_muscle);
        BodyFatShowResutBean muscleMassShowResultBean = new BodyFatShowResutBean();
        // Muscle mass has only three colours, with green for both upper bands. This layout is
        // shared with water, bone, protein and skeletal muscle, which also share one label list.
        muscleMassShowResultBean.setShowColorArray(colorYellow, colorGreen, colorGreen);
        muscleMassShowResultBean.setShowTextArray(muscleWaterBoneProteinSkeletalMuscleRangeTextArr);
        muscleMassShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getWeightOfMuscleRange(), unitBean));
        muscleMassShowResultBean.setRealData(String.format("%.1f", getWeightWithCurrentUnit(unitBean, tvBodyFat.getWeightOfMuscle())));
        muscleMassShowResultBean.setResultIndex(getIndex(tvBodyFat.getWeightOfMuscleRange(), tvBodyFat.getWeightOfMuscle()));
        muscleMassData.setBodyFatShowResutBean(muscleMassShowResultBean);
        defaultArray.add(muscleMassData);
        //水分
        HealthDataBean moistureRate = new HealthDataBean(R.mipmap.ico_health_item_water, R.string.share_water, R.string.unit_precet, R.string.tip_share_water);
        BodyFatShowResutBean moistureShowResultBean = new BodyFatShowResutBean();
        moistureShowResultBean.setShowColorArray(colorYellow, colorGreen, colorGreen);
        moistureShowResultBean.setShowTextArray(muscleWaterBoneProteinSkeletalMuscleRangeTextArr);
        // Water is a percentage, so the one-argument formatter is used and the value is not
        // converted.
        moistureShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getRatioOfWaterRange()));
        moistureShowResultBean.setRealData(String.format("%.1f", tvBodyFat.getRatioOfWater()));
        moistureShowResultBean.setResultIndex(getIndex(tvBodyFat.getRatioOfWaterRange(), tvBodyFat.getRatioOfWater()));
        moistureRate.setBodyFatShowResutBean(moistureShowResultBean);
        defaultArray.add(moistureRate);
        //bmi
        HealthDataBean BMIData = new HealthDataBean(R.mipmap.ico_health_item_bmi, R.string.share_bmi, R.string.unit_none, R.string.tip_share_visceral_bmi);
        BodyFatShowResutBean BMIShowResultBean = new BodyFatShowResutBean();
        // BMI uses four colours: yellow, green and two reds.
        BMIShowResultBean.setShowColorArray(colorYellow, colorGreen, colorRed1, colorRed2);
        BMIShowResultBean.setShowTextArray(BMIRangeTextArr);
        BMIShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getBmiRange()));
        // The displayed BMI has one decimal, like the band boundaries, so 23.9 shows "23.9".
        BMIShowResultBean.setRealData(String.format("%.1f", tvBodyFat.getBmi()));
        BMIShowResultBean.setResultIndex(getIndex(tvBodyFat.getBmiRange(), tvBodyFat.getBmi()));
        BMIData.setBodyFatShowResutBean(BMIShowResultBean);
        defaultArray.add(BMIData);
        //骨重
        HealthDataBean boneWeightData = new HealthDataBean(R.mipmap.ico_health_item_bone, R.string.share_bone, getWeightUnitWithCurrentUnit(unitBean), R.string.tip_share_bone);
        // Bone weight follows the muscle layout and converts its boundaries and value to the
        // chosen unit.
        BodyFatShowResutBean boneWeightShowResultBean = new BodyFatShowResutBean();
        boneWeightShowResultBean.setShowColorArray(colorYellow, colorGreen, colorGreen);
        boneWeightShowResultBean.setShowTextArray(muscleWaterBoneProteinSkeletalMuscleRangeTextArr);
        boneWeightShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getWeightOfBoneRange(), unitBean));
        boneWeightShowResultBean.setRealData(String.format("%.1f", getWeightWithCurrentUnit(unitBean, tvBodyFat.getWeightOfBone())));
        boneWeightShowResultBean.setResultIndex(getIndex(tvBodyFat.getWeightOfBoneRange(), tvBodyFat.getWeightOfBone()));
        boneWeightData.setBodyFatShowResutBean(boneWeightShowResultBean);
        defaultArray.add(boneWeightData);
        //基础代谢
        HealthDataBean BMRData = new HealthDataBean(R.mipmap.ico_health_item_bmr, R.string.share_bmr, R.string.unit_none, R.string.tip_share_visceral_bmr);
        BodyFatShowResutBean BMRShowResultBean = new BodyFatShowResutBean();
        // BMR has just two colours, yellow then green.
        BMRShowResultBean.setShowColorArray(colorYellow, colorGreen);
        BMRShowResultBean.setShowTextArray(BMRRangeTextArr);
        BMRShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getBmrRange()));
        // The %d format needs an integral value, so the BMR is shown with no decimals.
        BMRShowResultBean.setRealData(String.format("%d", tvBodyFat.getBmr()));
        BMRShowResultBean.setResultIndex(getIndex(tvBodyFat.getBmrRange(), tvBodyFat.getBmr()));
        BMRData.setBodyFatShowResutBean(BMRShowResultBean);
        defaultArray.add(BMRData);
        //内脏脂肪
        HealthDataBean visceralData = new HealthDataBean(R.mipmap.ico_health_item_visceral, R.string.share_visceral_fat, R.string.unit_none, R.string.tip_share_visceral_fat);
        BodyFatShowResutBean visceralShowResultBean = new BodyFatShowResutBean();
        // Visceral fat starts with green in the lowest band, then yellow and two reds, so a low
        // level is shown as the good band.
        visceralShowResultBean.setShowColorArray(colorGreen, colorYellow, colorRed1, colorRed2);
        visceralShowResultBean.setShowTextArray(visceralRangeTextArr);
        visceralShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getLevelOfVisceralFatRange()));
        // The visceral fat level is formatted with %d, so it must be an integral value as well.
        visceralShowResultBean.setRealData(String.format("%d", tvBodyFat.getLevelOfVisceralFat()));
        visceralShowResultBean.setResultIndex(getIndex(tvBodyFat.getLevelOfVisceralFatRange(), tvBodyFat.getLevelOfVisceralFat()));
        visceralData.setBodyFatShowResutBean(visceralShowResultBean);
        defaultArray.add(visceralData);
        //蛋白质
        HealthDataBean proteinData = new HealthDataBean(R.mipmap.ico_health_item_protein, R.string.share_protein, R.string.unit_precet, R.string.tip_share_protein);
        // Protein is a percentage that follows the three-colour muscle layout, with no unit
        // conversion.
        BodyFatShowResutBean proteinShowResultBean = new BodyFatShowResutBean();
        proteinShowResultBean.setShowColorArray(colorYellow, colorGreen, colorGreen);
        proteinShowResultBean.setShowTextArray(muscleWaterBoneProteinSkeletalMuscleRangeTextArr);
        proteinShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getRatioOfProteinRange()));
        proteinShowResultBean.setRealData(String.format("%.1f", tvBodyFat.getRatioOfProtein()));
        proteinShowResultBean.setResultIndex(getIndex(tvBodyFat.getRatioOfProteinRange(), tvBodyFat.getRatioOfProtein()));
        proteinData.setBodyFatShowResutBean(proteinShowResultBean);
        defaultArray.add(proteinData);
        //骨骼肌
        HealthDataBean skeletalMuscleData = new HealthDataBean(R.mipmap.ico_health_item_skeletal_muscle, R.string.share_skeletal_muscle, R.string.unit_precet, R.string.tip_share_skeletal_muscle);
        BodyFatShowResutBean skeletalMuscleShowResultBean = new BodyFatShowResutBean();
        // Skeletal muscle is also a percentage with the same three colours and label list as
        // muscle.
        skeletalMuscleShowResultBean.setShowColorArray(colorYellow, colorGreen, colorGreen);
        skeletalMuscleShowResultBean.setShowTextArray(muscleWaterBoneProteinSkeletalMuscleRangeTextArr);
        skeletalMuscleShowResultBean.setShowDataArray(getFormatDataArray(tvBodyFat.getRatioOfSkeletalMuscleRange()));
        skeletalMuscleShowResultBean.setRealData(String.format("%.1f", tvBodyFat.getRatioOfSkeletalMuscle()));
        skeletalMuscleShowResultBean.setResultIndex(getIndex(tvBodyFat.getRatioOfSkeletalMuscleRange(), tvBodyFat.getRatioOfSkeletalMuscle()));
        skeletalMuscleData.setBodyFatShowResutBean(skeletalMuscleShowResultBean);
        defaultArray.add(skeletalMuscleData);
        // The caller gets a new list on each call and always receives all eleven entries.
        return defaultArray;
    }

    /**
     * 获取健康报告上的身体简报内容
     *
     * @return 获取健康报告上的身体简报内容
     */
    public static String getHealthSimpleReport(TVBodyFat tvBodyFat) {
        // Each case reads its string from the current resources when called. The default case
        // instead uses the list loaded when the class was first used.
        Resources res = MainApplication.getMainApplication().getResources();
        // Shapes 1, 2, 3 and 5 to 8 map to report strings. Shapes 5 and 6 share one string, and so
        // do shapes 7 and 8.
        switch (tvBodyFat.getBodyShape()) {
            case 1: {
                return res.getString(R.string.body_type_report_invisible_obesity);
            }
            case 2: {
                return res.getString(R.string.body_type_report_fat);
            }
            case 3: {
                //健美型
                return res.getString(R.string.body_type_report_sport);
            }
            case 5:
            case 6: {
                //标准型
                return res.getString(R.string.body_type_report_standard);
            }
            case 7:
            case 8:
                return res.getString(R.string.body_type_report_thin);
            // Any other shape, such as 0 or 4, is used as an index into the body type labels. A
            // shape outside that list's size makes List.get throw an IndexOutOfBoundsException.
            default: {
                return bodyTypeRangTextArr.get(tvBodyFat.getBodyShape());
            }
        }
    }

    /**
     * 获取下标
     *
     * @param intArr 类型范围数组
     * @param data   数据
     * @return 下标
     */
    private static int getIndex(int[] intArr, double data) {
        // Maps a value to a band index over ascending boundaries. A value above intArr[i] and up
        // to intArr[i + 1] gives i. A value at or below the first boundary also gives 0. For
        // example, [10, 20, 30] with 15 gives 0, 25 gives 1, 5 gives 0 and 30 gives 1. An empty
        // array gives 0. NaN matches nothing and gives 0.
        int size = intArr.length;
        int index = 0;
        // Each int boundary is widened to double before the comparison. The first band whose upper
        // bound is at least the value wins.
        for (int i = 0; i < size - 1; i++) {
            if (data > intArr[i] && data <= intArr[i + 1]) {
                index = i;
                break;
            }
        }
        // n boundaries make n - 1 bands (one colour each): a value at or above the last boundary
        // is in the last band, size - 2. The result lies between 0 and length - 2, or is 0.
        if (intArr.length > 1 && data >= intArr[size - 1]) {
            index = size - 2;
        }
        return index;
    }

    /**
     * 获取下标
     *
     * @param doubleArr 类型范围数组
     * @param data      数据
     * @return 下标
     */
    private static int getIndex(double[] doubleArr, double data) {
        // Same band rule as the int version, with double boundaries. For example, [0, 18.5, 24.0]
        // with 24.0 or 30 gives 1.
        int size = doubleArr.length;
        // The loop and the final check match the int version step by step.
        int index = 0;
        for (int i = 0; i < size - 1; i++) {
            if (data > doubleArr[i] && data <= doubleArr[i + 1]) {
                index = i;
                break;
            }
        }
        // A value equal to the last boundary has already been matched by the loop, at i = size -
        // 2. This check adds values above the last boundary. For example, [0, 18.5, 24.0] with 30
        // finds no band in the loop and then gets 1 here.
        if (doubleArr.length > 1 && data >= doubleArr[size - 1]) {
            index = size - 2;
        }
        return index;
    }

    /**
     * 获取结果范围数组字符串数组
     *
     * @param array 原有的结果数据
     * @param unitBean 根据切换单位获取结果数据
     * @return 结果数据
     */
    private static List<String> getFormatDataArray(double[] array, WeightUnitBean unitBean) {
        // Each boundary is formatted to one decimal with String.format, which uses the default
        // locale. In some locales the decimal separator is therefore a comma.
        List<String> showArray = new ArrayList<>();
        for (double value : array) {

            // Every unit other than UNIT_JIN is shown as kilograms. Jin doubles the value, two jin
            // per kilogram, which matches getWeightWithCurrentUnit.
            if (unitBean.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
                showArray.add(String.format("%.1f", value));
            } else {
                //单位为斤
                showArray.add(String.format("%.1f", value * 2));
            }
        }
        return showArray;
    }

    /**
     * 获取结果范围数组字符串数组
     *
     * @param array 结果数据
     * @return 结果数据
     */
    private static List<String> getFormatDataArray(double[] array) {
        // Used for percentages and BMI, which keep their value whatever unit is chosen.
        List<String> showArray = new ArrayList<>();
        for (double value : array) {

            showArray.add(String.format("%.1f", value));
        }
        return showArray;
    }

    /**
     * 获取结果范围数组字符串数组
     *
     * @param array 结果数据
     * @return 结果数据
     */
    private static List<String> getFormatDataArray(int[] array) {
        List<String> showArray = new ArrayList<>();
        for (int value : array) {
            // Integer boundaries, as for BMR and visceral fat, are shown without decimals.
            showArray.add(String.format("%d", value));
        }
        return showArray;
    }

    /**
     * 获取体脂数据
     *
     * @return 获取体脂数据
     */
    public static TVBodyFat getTvBodyFat(BodyFatEntity bodyFatEntity) {
        // A null entity gives null without any parsing.
        if (null == bodyFatEntity) {
            return null;
        }

        TVBodyFat tvBodyFat = null;
        try {
            // fastjson maps the stored detail JSON onto TVMeasureResult. Only its details object
            // is returned.
            TVMeasureResult tvMeasureResult = JSONObject.parseObject(bodyFatEntity.getDetailData(), TVMeasureResult.class);
            if (null != tvMeasureResult) {
                tvBodyFat = tvMeasureResult.getDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The return sits in finally, so any parsing exception ends in a printed stack trace
            // and a null result. A JSON value that parses to null also gives null.
            return tvBodyFat;
        }
    }

    /**
     * 获取体脂数据
     *
     * @param detailData 体脂详细数据
     * @return 获取体脂数据
     */
    public static TVBodyFat getTvBodyFat(String detailData) {
        // A null string gives null. Otherwise the same parse-and-extract steps as the entity
        // version are run.
        if (null == detailData) {
            return null;
        }

        TVBodyFat tvBodyFat = null;
        try {
            TVMeasureResult tvMeasureResult = JSONObject.parseObject(detailData, TVMeasureResult.class);
            if (null != tvMeasureResult) {
                tvBodyFat = tvMeasureResult.getDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As above, a parsing failure is printed and null is returned instead of an exception.
            return tvBodyFat;
        }
    }

    /**
     * 获取当前单位对应的单位文字资源
     *
     * @param WeightUnit 当前单位
     * @return 单位文字资源
     */
    public static int getWeightUnitWithCurrentUnit(WeightUnitBean WeightUnit) {
        // The label resource matches the conversion rule, so jin values always carry the jin label
        // and every other unit shows the kilogram label.
        if (WeightUnit.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
            return R.string.weight_unit_kg;
        } else {
            return R.string.weight_unit_jin;
        }
    }

    /**
     * 根据当前单位计算值
     *
     * @param WeightUnit 当前单位
     * @param data       值
     * @return 计算值
     */
    public static double getWeightWithCurrentUnit(WeightUnitBean WeightUnit, double data) {
        // For example, 65.3 kg gives 130.6 with UNIT_JIN and 65.3 with any other unit.
        if (WeightUnit.getCurrentWeightUnit() != WeightUnitBean.UNIT_JIN) {
            return data;
        } else {
            //斤
            return data * 2;
        }
    }

    /**
     * These are ARGB values with full alpha. They are set after the static block in class
     * initialisation, which is fine because that block never reads them.
     */
    private static int colorYellow = 0xFFFFAB18;
    private static int colorGreen = 0xFF45CFAC;
    private static int colorRed1 = 0xFFFF555B;
    private static int colorRed2 = 0xFFD0011B;
}
