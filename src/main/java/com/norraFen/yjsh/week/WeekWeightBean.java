/*
 * Holds one weekday's weight for the weekly list: a float weight plus a weekday label. The int
 * constructor looks the label up as a string resource through the application instance, so that
 * instance must already exist when it runs.
 */
package com.norraFen.yjsh.week;

import com.norraFen.yjsh.MainApplication;

/**
 * 该星期的体重
 */
public class WeekWeightBean {

    private float weight;// 体重
    private String week;// 星期几

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public WeekWeightBean() {
    }

    public WeekWeightBean(float weight, String week) {
        this.weight = weight;
        this.week = week;
    }

    public WeekWeightBean(float weight, int weekId ) {// weekId为星期的字符串资源id
        this.weight = weight;
        this.week = MainApplication.getMainApplication().getResources().getString(weekId);
    }

}
