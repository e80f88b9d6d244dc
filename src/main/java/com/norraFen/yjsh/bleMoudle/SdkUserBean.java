package com.norraFen.yjsh.bleMoudle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The person on the scale as the scale SDK takes it: age in years, height in cm, gender 0 for a
 * man and 1 for a woman.
 */
public class SdkUserBean {
    private int age;
    private int height;
    private int gender;

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * {"age": .., "height": .., "gender": ..}, a new object on each call.
     */
    public JSONObject getUserJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("age", age);
            json.put("height", height);
            json.put("gender", gender);
        } catch (JSONException e) {
            // put with a plain key and an int never throws
        }
        return json;
    }
}
