package com.pelvolix.aq.mainlibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens so that one can be finished, or all of them when the app exits.
 */
public class AppActivityManager {

    private static AppActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppActivityManager getAppManager() {
        synchronized (AppActivityManager.class) {
            if (instance == null) {
                instance = new AppActivityManager();
            }
            return instance;
        }
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every open screen and ends the process.
     */
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
        Process.killProcess(Process.myPid());
    }
}
