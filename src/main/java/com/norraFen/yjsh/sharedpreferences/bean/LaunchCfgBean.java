/*
 * Serializable holder for two launch flags, saved and read by SharedPrefereceLaunch.
 */
package com.norraFen.yjsh.sharedpreferences.bean;

import java.io.Serializable;

public class LaunchCfgBean implements Serializable{
    /**
     * With these defaults, a new bean reads as first launch, not yet agreed.
     */
    private boolean isFirst=true;
    private boolean isAgree=false;

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
