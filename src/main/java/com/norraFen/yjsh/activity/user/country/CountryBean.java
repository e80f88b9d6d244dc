package com.norraFen.yjsh.activity.user.country;

import java.io.Serializable;

/**
 * A country of /common/countryList: its dialling code and its Chinese and English names. Passed
 * back to the forms as a Serializable extra.
 */
public class CountryBean implements Serializable {

    private String code;
    private String zh;
    private String en;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    @Override
    public String toString() {
        return "CountryBean{" +
                "code='" + code + '\'' +
                ", zh='" + zh + '\'' +
                ", en='" + en + '\'' +
                '}';
    }
}
