/*
 * One shared instance holds listeners that are told the weight unit changed. notifyDataChange logs
 * the event and calls onRefreshUnit on each listener without passing data, so listeners must read
 * the current unit themselves.
 */
package com.norraFen.yjsh.observers;

import java.util.HashSet;

import ycbase.runchinaup.util.log.LogUtil;

public class WeightUnitChangeObserver {

    private HashSet<WeightUnitChangeListener> listenerHashSet = new HashSet<>();
    private static final WeightUnitChangeObserver ourInstance = new WeightUnitChangeObserver();

    public static WeightUnitChangeObserver getInstance() {
        return ourInstance;
    }

    private WeightUnitChangeObserver() {
    }

    public void registerListener(WeightUnitChangeListener listener) {
        // Duplicates are ignored by equals and hashCode, and unregistering a listener that is not
        // present does nothing.
        if (!listenerHashSet.contains(listener)) {
            listenerHashSet.add(listener);
        }
    }

    public void unRegisterListener(WeightUnitChangeListener listener) {
        if (listenerHashSet.contains(listener)) {
            listenerHashSet.remove(listener);
        }
    }

    public void notifyDataChange() {
        LogUtil.e("observer 单位发生了变化");
        // Listeners run in HashSet order and must not register or unregister during this loop,
        // which iterates the set directly.
        for (WeightUnitChangeListener listener : listenerHashSet) {
            listener.onRefreshUnit();
        }
    }


    public interface WeightUnitChangeListener {
        /**
         * 数据刷新回调
         */
        void onRefreshUnit();
    }
}
