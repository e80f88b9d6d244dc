/*
 * Holds one displayed result: its index on the device, three lists of texts, data strings and
 * colors read in parallel, and a raw data string. Each list stays null until set. The List setters
 * replace the list, while the varargs setters create it on first use and then append to it.
 * getRealData turns a null or empty value into "".
 */
package com.norraFen.yjsh.sdkCore.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable, so the object can be passed whole, for example inside a Bundle.
 */
public class BodyFatShowResutBean implements Serializable {


    /**
     * 体脂仪上显示的第几个 从0开始
     */
    private int resultIndex;
    /**
     * 显示的文字
     */
    private List<String> showTextArray = null;
    /**
     * 显示的文字对应的数据
     */
    private List<String> showDataArray = null;
    /**
     * 显示的数据对应的颜色
     */
    private List<Integer> showColorArray = null;

    /**
     * Raw value string; read through getRealData, which never returns null.
     */
    private String realData;

    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }

    /**
     * Returns the stored list itself, or null if no setter has run yet.
     */
    public List<String> getShowTextArray() {
        return showTextArray;
    }

    public void setShowTextArray(List<String> showTextArray) {
        this.showTextArray = showTextArray;
    }

    /**
     * Appends rather than replaces: calling it with "a" and then with "b" gives [a, b]. After the
     * List overload, the strings go into the caller's list.
     */
    public void setShowTextArray(String ...showTextStrsArray) {
        if (showTextArray == null) {
            showTextArray = new ArrayList<>();
        }
        showTextArray.addAll(Arrays.asList(showTextStrsArray));
    }

    public List<String> getShowDataArray() {
        return showDataArray;
    }

    public void setShowDataArray(List<String> showDataArray) {
        this.showDataArray = showDataArray;
    }

    /**
     * Same append behavior as the text setter; keep both lists the same length so entries line up
     * by index.
     */
    public void setShowDataArray(String ...showDataStrsArray) {
        if (showDataArray == null) {
            showDataArray = new ArrayList<>();
        }
        showDataArray.addAll(Arrays.asList(showDataStrsArray));
    }

    public List<Integer> getShowColorArray() {
        return showColorArray;
    }

    public void setShowColorArray(List<Integer> showColorArray) {
        this.showColorArray = showColorArray;
    }

    /**
     * Colors are appended in the order given and line up with the data list by index.
     */
    public void setShowColorArray(Integer ...showColor) {
        if (showColorArray == null) {
            showColorArray = new ArrayList<>();
        }
        showColorArray.addAll(Arrays.asList(showColor));
    }

    public String getRealData() {
        // TextUtils.isEmpty is true for both null and "", so callers always get a non-null string.
        return TextUtils.isEmpty(realData) ? "" : realData;
    }

    public void setRealData(String realData) {
        this.realData = realData;
    }

    @Override
    public String toString() {
        // Prints the raw realData, so an unset value shows as 'null' here, unlike in the getter.
        return "BodyFatShowResutBean{" +
                "resultIndex=" + resultIndex +
                ", showTextArray=" + showTextArray +
                ", showDataArray=" + showDataArray +
                ", showColorArray=" + showColorArray +
                ", realData='" + realData + '\'' +
                '}';
    }
}
