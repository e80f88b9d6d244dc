package com.norraFen.yjsh.views.charts.line;

import java.util.List;

/**
 * One column of a line chart: its axis label, its date text, the value that scales the chart and
 * one point per line (the first line is drawn always, the second when present).
 */
public class YCLineCharBean {

    private String label;
    private String date;
    private float value;
    private List<YCLineDataBean> ycLineDataBeanList;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public List<YCLineDataBean> getYcLineDataBeanList() {
        return ycLineDataBeanList;
    }

    public void setYcLineDataBeanList(List<YCLineDataBean> ycLineDataBeanList) {
        this.ycLineDataBeanList = ycLineDataBeanList;
    }
}
