/*
 * Describes one health data entry for display: resource ids for its icon, name, unit and
 * introduction, a fold flag, and an optional measured result. The ids are fixed at construction,
 * and the result is attached later through its setter. Entries start folded.
 */
package com.norraFen.yjsh.sdkCore.bean;

import java.io.Serializable;

/**
 * 体脂参数
 */
public class HealthDataBean implements Serializable {

    /**
     * Null until setBodyFatShowResutBean is called; readers must allow for an entry with no
     * result.
     */
    private BodyFatShowResutBean bodyFatShowResutBean;

    /**
     * 名称的图标
     */
    private int nameIcon;

    /**
     * 名称的字符串ID
     */
    private int nameStrId;

    /**
     * 单位的字符串ID
     */
    private int unitStrId;

    /**
     * 介绍的字符串ID
     */
    private int introductionStrId;

    /**
     * Starts true, so every new entry is folded until setFold(false) is called.
     */
    private boolean isFold =true;

    /**
     * Stores the four ints as given without checking them; the result and fold state keep their
     * defaults.
     */
    public HealthDataBean(int nameIcon, int nameStrId, int unitStrId, int introductionStrId) {
        this.nameIcon = nameIcon;
        this.nameStrId = nameStrId;
        this.unitStrId = unitStrId;
        this.introductionStrId = introductionStrId;
    }

    /**
     * May return null when no result has been attached.
     */
    public BodyFatShowResutBean getBodyFatShowResutBean() {
        return bodyFatShowResutBean;
    }

    public void setBodyFatShowResutBean(BodyFatShowResutBean bodyFatShowResutBean) {
        this.bodyFatShowResutBean = bodyFatShowResutBean;
    }

    public int getNameIcon() {
        return nameIcon;
    }

    public void setNameIcon(int nameIcon) {
        this.nameIcon = nameIcon;
    }

    public int getNameStrId() {
        return nameStrId;
    }

    public void setNameStrId(int nameStrId) {
        this.nameStrId = nameStrId;
    }

    public int getUnitStrId() {
        return unitStrId;
    }

    public void setUnitStrId(int unitStrId) {
        this.unitStrId = unitStrId;
    }

    public int getIntroductionStrId() {
        return introductionStrId;
    }

    public void setIntroductionStrId(int introductionStrId) {
        this.introductionStrId = introductionStrId;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }
}
