package com.norraFen.yjsh.views.charts.line;

/**
 * One point of a line in a column: its value and the line's colour (an ARGB int).
 */
public class YCLineDataBean {

    private float value;
    private int color;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
