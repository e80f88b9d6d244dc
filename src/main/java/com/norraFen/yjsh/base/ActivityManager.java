package com.norraFen.yjsh.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are open, in opening order. BaseActivity adds itself in onCreate and
 * removes itself in onDestroy, so closeAll can finish every screen (e.g. on logout).
 */
public class ActivityManager {

    private static ActivityManager instance = null;

    private final List<Activity> activityList = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity argActivity) {
        if (argActivity != null && !activityList.contains(argActivity)) {
            activityList.add(argActivity);
        }
    }

    public synchronized void removeActivity(Activity argActivity) {
        activityList.remove(argActivity);
    }

    /**
     * Finishes every open activity. The list is copied first, because a finishing activity may
     * remove itself while we walk it.
     */
    public void closeAll() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activityList);
            activityList.clear();
        }
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
