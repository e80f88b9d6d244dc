package com.norraFen.yjsh.activity.fragment.dietitian.agent;

/**
 * A dietitian of the agent's list (/agent/doctorList): its id "dId", name, avatar and the number
 * of users it serves. Passed to the detail screen as Gson JSON.
 */
public class DietitianBean {

    private String dId;
    private String nickName;
    private String iconUrl;
    private String serverNumber;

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

    public String getServerNumber() {
        return serverNumber;
    }

    public void setServerNumber(String serverNumber) {
        this.serverNumber = serverNumber;
    }
}
