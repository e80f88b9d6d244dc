package com.norraFen.yjsh.netModule.entity.user;

import java.io.Serializable;

/**
 * The login user as the server sends it under "userInfo". Kept in preferences, so it is
 * Serializable. Sex, height and birthday are strings as the profile screens send them back:
 * sex "1" male, "2" female; height in cm; birthday in epoch seconds.
 */
public class UserEntity implements Serializable {

    private String uid;
    private String nickName;
    private String iconUrl;
    private String sex;
    private String height;
    private String birthday;
    /**
     * 1 athlete mode, 0 not.
     */
    private int isPlayer;
    /**
     * 0 until the profile is first completed, then 1.
     */
    private int isEditInfo;
    /**
     * "3" user, "4" agent, "5" dietitian, as RoleType reads it.
     */
    private String role;
    private int level;
    private int growNumber;
    private int growPercent;
    /**
     * 1 when already signed in today.
     */
    private int isSignIn;
    /**
     * Dietitian clock in and clock out, epoch seconds; 0 when not yet done today.
     */
    private long startWorkDate;
    private long endWorkDate;
    /**
     * Dietitian profile: 1 when certified, the job title and the photo URL.
     */
    private int isAuth;
    private String jobTitle;
    private String photo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getIsPlayer() {
        return isPlayer;
    }

    public void setIsPlayer(int isPlayer) {
        this.isPlayer = isPlayer;
    }

    public int getIsEditInfo() {
        return isEditInfo;
    }

    public void setIsEditInfo(int isEditInfo) {
        this.isEditInfo = isEditInfo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGrowNumber() {
        return growNumber;
    }

    public void setGrowNumber(int growNumber) {
        this.growNumber = growNumber;
    }

    public int getGrowPercent() {
        return growPercent;
    }

    public void setGrowPercent(int growPercent) {
        this.growPercent = growPercent;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public long getStartWorkDate() {
        return startWorkDate;
    }

    public void setStartWorkDate(long startWorkDate) {
        this.startWorkDate = startWorkDate;
    }

    public long getEndWorkDate() {
        return endWorkDate;
    }

    public void setEndWorkDate(long endWorkDate) {
        this.endWorkDate = endWorkDate;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", height='" + height + '\'' +
                ", birthday='" + birthday + '\'' +
                ", role='" + role + '\'' +
                ", isEditInfo=" + isEditInfo +
                '}';
    }
}
