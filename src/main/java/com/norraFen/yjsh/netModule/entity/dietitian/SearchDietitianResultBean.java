/*
 * Holds one search hit as four string fields with getters and setters only and no logic; each
 * field stays null when it is never set.
 */
package com.norraFen.yjsh.netModule.entity.dietitian;

/**
 * A dietitian found by number (/doctor/doctorList): id "dId", name, avatar and search number.
 */
public class SearchDietitianResultBean {

    /**
     * A string id, so compare it with equals rather than ==, and check it for null before use.
     */
    private String dId;
    private String nickName;
    private String iconUrl;
    private String number;

    public String getDId() {
        return dId;
    }

    public void setDId(String dId) {
        this.dId = dId;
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
