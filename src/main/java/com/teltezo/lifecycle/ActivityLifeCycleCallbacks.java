/*
 * Counts the activities that are started but not yet stopped, to tell when the app comes to the
 * foreground and when it goes to the background, and reports both to one listener. Each start
 * raises the count, records the class name and may report a hot start. Each stop lowers the count;
 * at zero the static isAppExit flag is set and onAppBack is called. A hot start is reported only
 * when no excluded name is recorded, isFastClick(3000) returns false, the app was marked exited,
 * and lock() is not in effect.
 */
package com.teltezo.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelvolix.aq.mainlibrary.utils.TimeUtils;

import java.util.HashSet;
import java.util.Set;

public class ActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts started activities, leaving out the filtered one.
     */
    private int mActivityCount = 0;

    /**
     * Starts true, so the very first activity start can count as a hot start. Being static, it is
     * shared by every instance.
     */
    public static boolean isAppExit = true;

    public static final String PACKAGE_NAME = "com.qa.dtdwj";

    private ActivityLifeCycleListener mActivityLifeCycleListener;

    /**
     * Set by lock() and cleared by releaseDelay(); while it is set, hot starts are not reported.
     */
    private static boolean sLock;

    /**
     * Holds class names, so two started instances of the same class share one entry, and the first
     * of them to stop removes it.
     */
    private final Set<String> mActivityStackNames = new HashSet<>();

    public static void lock() {
        sLock = true;
    }

    public static void releaseDelay() {
        sLock = false;
    }

    public void setActivityLifeCycleListener(ActivityLifeCycleListener listener) {
        mActivityLifeCycleListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (filterActivity(activity)) {
            return;
        }
        mActivityCount++;
        mActivityStackNames.add(activity.getLocalClassName());
        dealAppStartHot();
        // Cleared only after dealAppStartHot, which must see the value from before this start to
        // know the app had been in the background.
        isAppExit = false;

        if (mActivityLifeCycleListener != null) {
            mActivityLifeCycleListener.onPreAppStartHot();
        }
    }

    // 不处理这个类中的声明周期 OnePixelActivity
    private boolean filterActivity(Activity activity) {
        if (activity.getLocalClassName().equals("com.adlibrary.activity.OnePixelActivity")) {
            return true;
        }
        return false;
    }

    private void dealAppStartHot() {
        if (!checkAppStartHot()) {
            return;
        }
        if (TimeUtils.isFastClick(3000)) return;
        if (!isAppExit()) return;
        if (sLock) return;
        if (mActivityLifeCycleListener != null) {
            mActivityLifeCycleListener.onAppStartHot();
        }
    }

    /**
     * 每增加一套需要排除的链路 都需要在这里手动添加进来哈~~
     */
    public boolean checkAppStartHot() {
        // Any of these names suppresses the hot start, including the activity that
        // onActivityStarted has just added.
        if (mActivityStackNames.contains("com.pelvolix.aq.redpag.activity.splash.ColdSplashActivity")) {
            return false;
        }
        if (mActivityStackNames.contains("com.xiaomili.wifi.hidden.OnePixelActivity")) {
            return false;
        }
        if (mActivityStackNames.contains("com.adlibrary.activity.scene.LockScreenActivity")) {
            return false;
        }
        if (mActivityStackNames.contains("com.adlibrary.activity.scene.RechargeActivity")) {
            return false;
        }
        if (mActivityStackNames.contains("com.adlibrary.activity.scene.SceneAppOutBottomAdActivity")) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (filterActivity(activity)) {
            return;
        }
        // Example: A starts (count 1), B starts (2), A stops (1), B stops (0). Then isAppExit is
        // set, the set is emptied and onAppBack fires.
        mActivityCount--;
        mActivityStackNames.remove(activity.getLocalClassName());
        if (mActivityCount <= 0) {
            isAppExit = true;
            mActivityStackNames.clear();
            if (mActivityLifeCycleListener != null) {
                mActivityLifeCycleListener.onAppBack();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static boolean isAppExit() {
        return isAppExit;
    }
}
