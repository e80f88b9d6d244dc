/*
 * Holds a diet plan's guidance text, start date, length, start and target weight, and remaining
 * days and weight. Two Gson helpers build an instance either from a whole JSON string or from one
 * named field of an outer JSON object.
 */
package com.norraFen.yjsh.netModule.entity.dietitian;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanInfoBean implements Serializable {

    /**
     * guidance :
     * planStartDate : 2019-12-22
     * planDays : 49
     */

    private String guidance;
    /**
     * leaveDays and leaveWeight are numeric fields, so when the JSON omits them they keep the Java
     * default 0, while the String fields stay null.
     */
    private int leaveDays;
    private float leaveWeight;
    private String startWeight;
    private String targetWeight;
    private String planStartDate;
    /**
     * planDays is held as a String, not a number, so parse it before doing any arithmetic with it.
     */
    private String planDays;

    public static PlanInfoBean objectFromData(String str) {
        // Parses the entire string as the plan object; Gson returns null when the string is null
        // or empty.
        return new Gson().fromJson(str, PlanInfoBean.class);
    }

    /**
     * Reads the value stored under key in the outer object and parses that as the plan. For
     * example, jsonStr {"planInfo":{...}} with key planInfo yields the inner plan.
     */
    public static PlanInfoBean objectFromData(String jsonStr, String key) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return new Gson().fromJson(jsonObject.getString(key), PlanInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, from malformed outer JSON or a missing key, so
        // callers must check for null.
        return null;
    }

    public float getLeaveWeight() {
        return leaveWeight;
    }

    public void setLeaveWeight(float leaveWeight) {
        this.leaveWeight = leaveWeight;
    }

    public int getLeaveDays() {
        return leaveDays;
    }

    public void setLeaveDays(int leaveDays) {
        this.leaveDays = leaveDays;
    }

    public String getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(String startWeight) {
        this.startWeight = startWeight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getGuidance() {
        return guidance;
    }

    public void setGuidance(String guidance) {
        this.guidance = guidance;
    }

    public String getPlanStartDate() {
        return planStartDate;
    }

    public void setPlanStartDate(String planStartDate) {
        this.planStartDate = planStartDate;
    }

    public String getPlanDays() {
        return planDays;
    }

    public void setPlanDays(String planDays) {
        this.planDays = planDays;
    }
}
