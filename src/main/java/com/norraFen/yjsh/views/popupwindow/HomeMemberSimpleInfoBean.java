package com.norraFen.yjsh.views.popupwindow;

import java.io.Serializable;

/**
 * The member shown on home and measured: either the login user (id is the uid) or one of the
 * user's members (id is the member's fid). Sex "1" male, "2" female; height in cm; birthday in
 * epoch seconds, all as strings.
 */
public class HomeMemberSimpleInfoBean implements Serializable {

    private String id;
    private boolean isUser;
    private String nickName;
    private String iconUrl;
    private String sex;
    private String height;
    private String birthday;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setUser(boolean user) {
        isUser = user;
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

    @Override
    public String toString() {
        return "HomeMemberSimpleInfoBean{" +
                "id='" + id + '\'' +
                ", isUser=" + isUser +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", height='" + height + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }
}
