package com.teltezo.lifecycle;

/**
 * onPreAppStartHot runs on every counted start; onAppStartHot runs only when every hot-start check
 * passes.
 */
public interface ActivityLifeCycleListener {

    /**
     * APP 热启动
     */
    void onAppStartHot();

    /**
     * Activity 预热启动
     */
    void onPreAppStartHot();

    /**
     * 进入后台
     */
    void onAppBack();
}
