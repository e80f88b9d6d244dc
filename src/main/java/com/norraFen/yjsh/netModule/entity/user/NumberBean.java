/*
 * Carries four profile counters as strings: follows, posts, collections and fans. Each getter
 * turns a null or empty value into "0", so callers can display a counter without checking it.
 */
package com.norraFen.yjsh.netModule.entity.user;

import android.text.TextUtils;

import java.io.Serializable;

public class NumberBean implements Serializable {
    /**
     * The "0" initial values cover a freshly created object, but a setter call or a deserialized
     * null can still replace them, which is why the getters check again.
     */
    private String followNumber = "0";
    private String postNumber = "0";
    private String collectNumber = "0";
    private String fansNumber = "0";

    public String getFollowNumber() {
        // TextUtils.isEmpty is true for both null and zero length, so either case reads back as
        // "0".
        return TextUtils.isEmpty(followNumber) ? "0" : followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getPostNumber() {
        return TextUtils.isEmpty(postNumber) ? "0" : postNumber;
    }

    public void setPostNumber(String postNumber) {
        this.postNumber = postNumber;
    }

    public String getCollectNumber() {
        return TextUtils.isEmpty(collectNumber) ? "0" : collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }

    public String getFansNumber() {
        return TextUtils.isEmpty(fansNumber) ? "0" : fansNumber;
    }

    public void setFansNumber(String fansNumber) {
        this.fansNumber = fansNumber;
    }

    @Override
    public String toString() {
        // Prints the raw fields rather than the getters, so a null counter shows as null here even
        // though its getter returns "0".
        return "NumberBean{" +
                "followNumber='" + followNumber + '\'' +
                ", postNumber='" + postNumber + '\'' +
                ", collectNumber='" + collectNumber + '\'' +
                ", fansNumber='" + fansNumber + '\'' +
                '}';
    }
}
