/*
 * One shared instance keeps a set of listeners. When body data changes, it logs the user id and
 * action, then calls each listener with the user id so screens showing body charts can refresh.
 */
package com.norraFen.yjsh.observers;

import java.util.HashSet;

import ycbase.runchinaup.util.log.LogUtil;

/**
 * 体质数据发生改变的时候
 * 广播一下,让正在展示的体质图表数据界面 进行刷新
 */

public class BodyFatChangeObserver {

    /**
     * Listeners must not register or unregister from inside onDataChange, because notifyDataChange
     * iterates this set directly.
     */
    private HashSet<BodyFatChangeListener> listenerHashSet = new HashSet<>();
    private static final BodyFatChangeObserver ourInstance = new BodyFatChangeObserver();

    public static BodyFatChangeObserver getInstance() {
        return ourInstance;
    }

    private BodyFatChangeObserver() {
    }

    public void registerListener(BodyFatChangeListener listener) {
        // Registering the same listener twice keeps a single entry, so it is called once per
        // notification; sameness follows the listener's equals and hashCode.
        if (!listenerHashSet.contains(listener)) {
            listenerHashSet.add(listener);
        }
    }

    public void unRegisterListener(BodyFatChangeListener listener) {
        if (listenerHashSet.contains(listener)) {
            listenerHashSet.remove(listener);
        }
    }

    public void notifyDataChange(String uid,String action) {
        LogUtil.e("用户"+uid+"体质数据发生了变化:"+action);
        // Only uid reaches listeners, and action appears only in the log line. Call order follows
        // HashSet iteration, not registration order.
        for (BodyFatChangeListener listener: listenerHashSet) {
            listener.onDataChange(uid);
        }
    }
    public interface BodyFatChangeListener {
        /**
         * @param uid 数据变化的用户id
         */
        void onDataChange(String uid);
    }
}
