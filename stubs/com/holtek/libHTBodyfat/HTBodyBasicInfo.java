// Stand-in for the Holtek body-fat library's HTBodyBasicInfo: the person and the impedances
// measured, as the library's calculations take them.
package com.holtek.libHTBodyfat;

public class HTBodyBasicInfo {
    /** Impedance between the two feet (two-legs scale), ohms. */
    public int e;
    /** All-body scale, ohms: left arm, right arm, left leg, right leg, trunk. */
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;

    /** 1 for a man, anything else for a woman. */
    final int sex;
    /** cm */
    final int height;
    /** kg */
    final double weight;
    /** years */
    final int age;

    public HTBodyBasicInfo(int sex, int height, double weight, int age) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
    }
}
