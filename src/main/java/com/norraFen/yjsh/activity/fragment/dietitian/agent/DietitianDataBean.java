package com.norraFen.yjsh.activity.fragment.dietitian.agent;

import java.util.List;

/**
 * One page of the agent's dietitians; the rows are under "allData".
 */
public class DietitianDataBean {

    private List<DietitianBean> allData;

    public List<DietitianBean> getAllData() {
        return allData;
    }

    public void setAllData(List<DietitianBean> allData) {
        this.allData = allData;
    }
}
