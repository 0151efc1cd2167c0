package com.lanrilia.gxqcdc.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities. BaseActivity adds each one when it is created and removes it when it
 * is destroyed, so popAllActivity closes every screen.
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final List<Activity> activityStack = new ArrayList<Activity>();

    public static ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void popAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
