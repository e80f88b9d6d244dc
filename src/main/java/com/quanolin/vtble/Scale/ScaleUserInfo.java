package com.quanolin.vtble.Scale;

/**
 * The person on the scale. Gender 0 is male and 1 is female, as the app passes it (SdkUserBean);
 * the calculators flip it where their tables need it. Height in cm, age in years. The setters
 * return this, so a user can be built in one expression.
 */
public class ScaleUserInfo {
    private int age;
    private int gender;
    private int height;

    public int getAge() {
        return age;
    }

    public ScaleUserInfo setAge(int age) {
        this.age = age;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public ScaleUserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public ScaleUserInfo setHeight(int height) {
        this.height = height;
        return this;
    }
}
