/*
 * Serializable holder for the chosen weight unit, stored by SharedPrefereceCurrentUnit.
 */
package com.norraFen.yjsh.sharedpreferences.bean;

import java.io.Serializable;

/**
 * 单位 bean类
 */

public class WeightUnitBean implements Serializable {
    public static final int UNIT_KG=0;
    public static final int UNIT_JIN=1;
    private int currentWeightUnit=UNIT_KG;//默认千克

    public int getCurrentWeightUnit() {
        return currentWeightUnit;
    }

    /**
     * Stores any int as given; only UNIT_KG and UNIT_JIN are defined here.
     */
    public void setCurrentWeightUnit(int currentWeightUnit) {
        this.currentWeightUnit = currentWeightUnit;
    }
}
