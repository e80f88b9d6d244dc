/*
 * Plain data holder with getters and setters only and no checks: id, name, an icon URL, a date
 * string, two long timestamps, three float weights and an int status.
 */
package com.norraFen.yjsh.activity.vip;

/**
 * A sample VIP user of DataUtils: service start and end in epoch seconds, weights in kg.
 */
public class VIPUserBean {

    private String id;
    private String name;
    private String iconUrl;
    /**
     * date is a String held apart from startDate and endDate; nothing here keeps it in step with
     * them.
     */
    private String date;
    private long startDate;
    private long endDate;
    /**
     * Nothing here checks that curWeight lies between startWeight and endWeight.
     */
    private float startWeight;
    private float endWeight;
    private float curWeight;
    /**
     * status has no named values in this class; any int is accepted.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public float getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(float startWeight) {
        this.startWeight = startWeight;
    }

    public float getEndWeight() {
        return endWeight;
    }

    public void setEndWeight(float endWeight) {
        this.endWeight = endWeight;
    }

    public float getCurWeight() {
        return curWeight;
    }

    public void setCurWeight(float curWeight) {
        this.curWeight = curWeight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
