/*
 * Holds the bound dietitian's profile and service period as plain fields with getters and setters
 * and no logic. Being Serializable, it can be passed whole between screens. Its toString leaves
 * out photo, introduction and certificate, so logs show only the name, title, certification flag
 * and period.
 */
package com.norraFen.yjsh.netModule.entity.dietitian;

import java.io.Serializable;

/**
 * The user's dietitian ("doctorInfo" of /user/bindInfo): profile, certificate and the service
 * period. Start and end are epoch seconds as strings; serverdays is the length of the service in
 * days.
 */
public class MyDietitianInfoBean implements Serializable {

    private String nickName;
    private String photo;
    private String jobTitle;
    /**
     * 1 when the dietitian is certified.
     */
    private int isAuth;
    private String introduction;
    private String certificate;
    /**
     * The dates stay strings, so a screen must parse them to seconds and multiply by 1000 before
     * handing them to a millisecond-based Java date.
     */
    private String startDate;
    private String endDate;
    /**
     * A day count held as text, so it must be parsed before any arithmetic, and it is null if
     * never set.
     */
    private String serverdays;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * Any value but 1 reads as not certified, including 0, the default when the field is never
     * set.
     */
    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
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

    public String getServerdays() {
        return serverdays;
    }

    public void setServerdays(String serverdays) {
        this.serverdays = serverdays;
    }

    @Override
    public String toString() {
        return "MyDietitianInfoBean{" +
                "nickName='" + nickName + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", isAuth=" + isAuth +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", serverdays='" + serverdays + '\'' +
                '}';
    }
}
