package com.cn.zendalio.cyberwayframework2_0.classes.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Registry of the running activities (AppBaseActivity adds and removes them), for finishing them by class. */
public class ActivityTask {
    private static final ActivityTask instance = new ActivityTask();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityTask getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity of the given classes. */
    public void finishActivity(Class<?>... classes) {
        for (Activity a : new ArrayList<Activity>(activities)) {
            for (Class<?> c : classes) {
                if (a.getClass() == c) {
                    a.finish();
                }
            }
        }
    }

    /** Finishes every tracked activity that is not of class keep. */
    public void finishOtherActivity(Class<?> keep) {
        for (Activity a : new ArrayList<Activity>(activities)) {
            if (a.getClass() != keep) {
                a.finish();
            }
        }
    }

    public void exitApk() {
        for (Activity a : new ArrayList<Activity>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
