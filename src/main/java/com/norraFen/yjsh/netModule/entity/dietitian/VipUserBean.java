/*
 * Holds one bound user's profile, service status, plan dates and weight progress as plain fields
 * with getters and setters and no logic. It travels between screens as a Serializable extra, so
 * every field must itself be serializable, which strings and primitives are. A field of a
 * non-serializable type would break passing the object as an extra.
 */
package com.norraFen.yjsh.netModule.entity.dietitian;

import java.io.Serializable;

/**
 * A user bound to a dietitian (/doctor/memberList), passed between screens as a Serializable
 * extra. mId is the user's id. Dates are epoch seconds as strings (latelyDate "0" when the user
 * has no plan); weights are kg; status "1" requested, "2" in service, "4" ended.
 */
public class VipUserBean implements Serializable {

    private String mId;
    private String nickName;
    private String iconUrl;
    /**
     * 1 male, 2 female.
     */
    private int sex;
    private String birthday;
    private String height;
    /**
     * A string, so compare it with equals, e.g. "2".equals(status), not as a number.
     */
    private String status;

    private String startDate;
    private String endDate;
    /**
     * Check for "0" before converting to a date, or a user with no plan is shown at the start of
     * the epoch.
     */
    private String latelyDate;

    /**
     * The int and float fields default to 0 when never set, so a missing value cannot be told
     * apart from a real 0.
     */
    private int leaveDays;
    /**
     * Float keeps about seven significant digits, e.g. 65.3 is stored as 65.30000305..., so format
     * weights with a fixed number of decimals for display.
     */
    private float leaveWeight;
    private float startWeight;
    private float targetWeight;

    /**
     * For ended users: fat and weight lost in kg, and the fat ratio lost in percentage points.
     */
    private float reduceFat;
    private float reduceWeight;
    /**
     * Percentage points, not a relative change: going from 25.0 to 22.5 percent body fat gives 2.5
     * here, although that is a 10 percent relative drop.
     */
    private float reduceRatioOfFat;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLatelyDate() {
        return latelyDate;
    }

    public void setLatelyDate(String latelyDate) {
        this.latelyDate = latelyDate;
    }

    public int getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(int leaveDays) {
        this.leaveDays = leaveDays;
    }

    public float getLeaveWeight() {
        return leaveWeight;
    }

    public void setLeaveWeight(float leaveWeight) {
        this.leaveWeight = leaveWeight;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public float getReduceFat() {
        return reduceFat;
    }

    public void setReduceFat(float reduceFat) {
        this.reduceFat = reduceFat;
    }

    public float getReduceWeight() {
        return reduceWeight;
    }

    public void setReduceWeight(float reduceWeight) {
        this.reduceWeight = reduceWeight;
    }

    public float getReduceRatioOfFat() {
        return reduceRatioOfFat;
    }

    public void setReduceRatioOfFat(float reduceRatioOfFat) {
        this.reduceRatioOfFat = reduceRatioOfFat;
    }
}
