/*
 * Holds the body composition of one measurement as plain fields with getters and setters only.
 * Most values are paired with a double array of band boundaries; ratioOfMuscle, ageOfBody,
 * bodyShape and score have none. Nothing here checks that a value lies within its range, that an
 * array is ascending or that it is non-null. A range that is never set stays null and must be
 * checked before its length is read. Ratios are percents like 23.5, not fractions like 0.235.
 */
package com.norraFen.yjsh.sdkCore.bean;

/**
 * The body composition of one measurement: the "details" of the measure result JSON (see
 * DebugData for a sample). Each *Range holds the ascending band boundaries its value is placed in
 * by BodyFatShowDataCalculationUtils. Whole-number values (bmr, levelOfVisceralFat, ageOfBody,
 * bodyShape, score) are ints, as the reports format them with %d.
 */
public class TVBodyFat {

    /**
     * Weight in kg.
     */
    private double weight;
    /**
     * Ascending band boundaries of the weight, kg.
     */
    private double[] weightRange;
    /**
     * Weight in kg divided by the square of height in metres, e.g. 70 / 1.75² ≈ 22.9. The class
     * stores the value as given and does not compute it.
     */
    private double bmi;
    private double[] bmiRange;
    /**
     * Body fat, percent.
     */
    private double ratioOfFat;
    private double[] ratioOfFatRange;
    /**
     * Fat mass, kg.
     */
    private double weightOfFat;
    /**
     * By definition about weight × ratioOfFat / 100, e.g. 70 kg at 20 percent is 14 kg. The class
     * keeps both values as set and does not enforce this.
     */
    private double[] weightOfFatRange;
    /**
     * Muscle, percent of the weight.
     */
    private double ratioOfMuscle;
    /**
     * Muscle mass, kg.
     */
    private double weightOfMuscle;
    /**
     * The bands apply to the mass in kg, since the muscle percentage has no range of its own.
     */
    private double[] weightOfMuscleRange;
    /**
     * Body water, percent.
     */
    private double ratioOfWater;
    private double[] ratioOfWaterRange;
    /**
     * Bone mass, kg.
     */
    private double weightOfBone;
    private double[] weightOfBoneRange;
    /**
     * Basal metabolic rate, kcal per day, a whole number.
     */
    private int bmr;
    /**
     * Held as doubles while bmr is an int, so a boundary may be fractional even though the value
     * it bands is whole.
     */
    private double[] bmrRange;
    /**
     * Visceral fat level, a whole number.
     */
    private int levelOfVisceralFat;
    /**
     * Doubles as well, although the visceral fat level itself is a whole number.
     */
    private double[] levelOfVisceralFatRange;
    /**
     * Protein, percent.
     */
    private double ratioOfProtein;
    private double[] ratioOfProteinRange;
    /**
     * Skeletal muscle, percent.
     */
    private double ratioOfSkeletalMuscle;
    private double[] ratioOfSkeletalMuscleRange;
    /**
     * Body age in years.
     */
    private int ageOfBody;
    /**
     * Body type, an index into R.array.array_body_type.
     */
    private int bodyShape;
    /**
     * Body score, 0 to 100.
     */
    private int score;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that sorts or edits it changes this
     * object. The same holds for every *Range getter and setter.
     */
    public double[] getWeightRange() {
        return weightRange;
    }

    public void setWeightRange(double[] weightRange) {
        this.weightRange = weightRange;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double[] getBmiRange() {
        return bmiRange;
    }

    public void setBmiRange(double[] bmiRange) {
        this.bmiRange = bmiRange;
    }

    public double getRatioOfFat() {
        return ratioOfFat;
    }

    public void setRatioOfFat(double ratioOfFat) {
        this.ratioOfFat = ratioOfFat;
    }

    public double[] getRatioOfFatRange() {
        return ratioOfFatRange;
    }

    public void setRatioOfFatRange(double[] ratioOfFatRange) {
        this.ratioOfFatRange = ratioOfFatRange;
    }

    public double getWeightOfFat() {
        return weightOfFat;
    }

    public void setWeightOfFat(double weightOfFat) {
        this.weightOfFat = weightOfFat;
    }

    public double[] getWeightOfFatRange() {
        return weightOfFatRange;
    }

    public void setWeightOfFatRange(double[] weightOfFatRange) {
        this.weightOfFatRange = weightOfFatRange;
    }

    public double getRatioOfMuscle() {
        return ratioOfMuscle;
    }

    public void setRatioOfMuscle(double ratioOfMuscle) {
        this.ratioOfMuscle = ratioOfMuscle;
    }

    public double getWeightOfMuscle() {
        return weightOfMuscle;
    }

    public void setWeightOfMuscle(double weightOfMuscle) {
        this.weightOfMuscle = weightOfMuscle;
    }

    public double[] getWeightOfMuscleRange() {
        return weightOfMuscleRange;
    }

    public void setWeightOfMuscleRange(double[] weightOfMuscleRange) {
        this.weightOfMuscleRange = weightOfMuscleRange;
    }

    public double getRatioOfWater() {
        return ratioOfWater;
    }

    public void setRatioOfWater(double ratioOfWater) {
        this.ratioOfWater = ratioOfWater;
    }

    public double[] getRatioOfWaterRange() {
        return ratioOfWaterRange;
    }

    public void setRatioOfWaterRange(double[] ratioOfWaterRange) {
        this.ratioOfWaterRange = ratioOfWaterRange;
    }

    public double getWeightOfBone() {
        return weightOfBone;
    }

    public void setWeightOfBone(double weightOfBone) {
        this.weightOfBone = weightOfBone;
    }

    public double[] getWeightOfBoneRange() {
        return weightOfBoneRange;
    }

    public void setWeightOfBoneRange(double[] weightOfBoneRange) {
        this.weightOfBoneRange = weightOfBoneRange;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double[] getBmrRange() {
        return bmrRange;
    }

    public void setBmrRange(double[] bmrRange) {
        this.bmrRange = bmrRange;
    }

    public int getLevelOfVisceralFat() {
        return levelOfVisceralFat;
    }

    public void setLevelOfVisceralFat(int levelOfVisceralFat) {
        this.levelOfVisceralFat = levelOfVisceralFat;
    }

    public double[] getLevelOfVisceralFatRange() {
        return levelOfVisceralFatRange;
    }

    public void setLevelOfVisceralFatRange(double[] levelOfVisceralFatRange) {
        this.levelOfVisceralFatRange = levelOfVisceralFatRange;
    }

    public double getRatioOfProtein() {
        return ratioOfProtein;
    }

    public void setRatioOfProtein(double ratioOfProtein) {
        this.ratioOfProtein = ratioOfProtein;
    }

    public double[] getRatioOfProteinRange() {
        return ratioOfProteinRange;
    }

    public void setRatioOfProteinRange(double[] ratioOfProteinRange) {
        this.ratioOfProteinRange = ratioOfProteinRange;
    }

    public double getRatioOfSkeletalMuscle() {
        return ratioOfSkeletalMuscle;
    }

    public void setRatioOfSkeletalMuscle(double ratioOfSkeletalMuscle) {
        this.ratioOfSkeletalMuscle = ratioOfSkeletalMuscle;
    }

    public double[] getRatioOfSkeletalMuscleRange() {
        return ratioOfSkeletalMuscleRange;
    }

    public void setRatioOfSkeletalMuscleRange(double[] ratioOfSkeletalMuscleRange) {
        this.ratioOfSkeletalMuscleRange = ratioOfSkeletalMuscleRange;
    }

    public int getAgeOfBody() {
        return ageOfBody;
    }

    public void setAgeOfBody(int ageOfBody) {
        this.ageOfBody = ageOfBody;
    }

    /**
     * Used as an index into R.array.array_body_type, so a value below 0 or at least the array's
     * length has no entry, and callers must check the bound before the lookup.
     */
    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    /**
     * Expected from 0 to 100, but nothing here clamps it, so an out-of-range value passes through
     * unchanged.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
