package com.norraFen.yjsh.netModule.entity.pckEntity;

import java.util.List;

/**
 * One page of a paged answer; the rows are under "allData". Null when the key is missing.
 */
public class PackAllData<T> {

    private List<T> allData;

    public List<T> getAllData() {
        return allData;
    }

    public void setAllData(List<T> allData) {
        this.allData = allData;
    }
}
