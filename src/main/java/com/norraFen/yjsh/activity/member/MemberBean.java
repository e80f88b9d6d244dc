package com.norraFen.yjsh.activity.member;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * A family member of the login user, as /friend/friendList sends it and as the member table keeps
 * it. The server sets fid, which is also the row key, so saving a list again replaces the rows
 * instead of adding copies.
 */
public class MemberBean implements Serializable {

    @PrimaryKey(AssignType.BY_MYSELF)
    private String fid;

    /**
     * The owning login user; MemberBeanDatabaseUtil stamps it before saving.
     */
    private String uid;

    private String nickName;
    private String iconUrl;
    /**
     * "1" male, "2" female.
     */
    private String sex;
    /**
     * Epoch seconds as a string.
     */
    private String birthday;
    /**
     * Centimetres as a string, one of the height picker's entries.
     */
    private String height;

    /**
     * The member's latest measurement: its detail JSON and its date in epoch seconds. Both are
     * empty for a member who was never measured.
     */
    private String detailData;
    private String date;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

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

    public String getDetailData() {
        return detailData;
    }

    public void setDetailData(String detailData) {
        this.detailData = detailData;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "MemberBean{" +
                "fid='" + fid + '\'' +
                ", uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", height='" + height + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
