/*
 * Lazily creates one shared manager that registers a single ActivityLifeCycleCallbacks with the
 * Application stored in ApplicationUtils. init does nothing if ApplicationUtils.onCreate has not
 * run, or if callbacks are already registered, so the listener from the first successful call is
 * the one kept.
 */
package com.teltezo.lifecycle;

import com.teltezo.application.ApplicationUtils;

public class ActivityLifeCycleManager {
    private static ActivityLifeCycleManager sInstance;

    private ActivityLifeCycleCallbacks mActivityLifeCycleCallbacks;

    private ActivityLifeCycleManager() {
    }

    public static ActivityLifeCycleManager getInstance() {
        synchronized (ActivityLifeCycleManager.class) {
            if (null == sInstance) {
                synchronized (ActivityLifeCycleManager.class) {
                    if (null == sInstance) {
                        sInstance = new ActivityLifeCycleManager();
                    }
                }
            }
        }
        return sInstance;
    }

    /**
     * 在应用 application onCreate()时调用此方法完成初始化
     */
    public void init(ActivityLifeCycleListener listener) {
        if (ApplicationUtils.getApplication() == null) {
            return;
        }
        if (mActivityLifeCycleCallbacks != null) {
            return;
        }
        mActivityLifeCycleCallbacks = new ActivityLifeCycleCallbacks();
        mActivityLifeCycleCallbacks.setActivityLifeCycleListener(listener);
        ApplicationUtils.getApplication().registerActivityLifecycleCallbacks(mActivityLifeCycleCallbacks);
    }


    /**
     * Reads the static flag, so it returns true before init or before any activity has started.
     */
    public boolean isAppBack() {
        return ActivityLifeCycleCallbacks.isAppExit();
    }


}
