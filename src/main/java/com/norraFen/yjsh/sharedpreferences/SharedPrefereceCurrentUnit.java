/*
 * Stores and reads back the chosen weight unit bean through SaveObjectUtils, with save, clear and
 * read all using one shared key.
 */
package com.norraFen.yjsh.sharedpreferences;

import com.norraFen.yjsh.sharedpreferences.bean.WeightUnitBean;

import ycbase.runchinaup.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceCurrentUnit {
    public static void save(WeightUnitBean weightUnitBean) {
        SaveObjectUtils.setObject("cfg_current_unit",weightUnitBean);
    }
    /**
     * Clearing is just save with null.
     */
    public static void clear(){
        save(null);
    }
    public static WeightUnitBean read() {
        return SaveObjectUtils.getObject("cfg_current_unit", WeightUnitBean.class);
    }
}
