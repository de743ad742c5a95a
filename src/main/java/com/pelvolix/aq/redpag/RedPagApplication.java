package com.pelvolix.aq.redpag;

import android.app.Application;

import com.pelvolix.aq.redpag.activity.splash.HotSplashActivity;
import com.pelvolix.aq.redpag.manager.DBManager;
import com.pelvolix.aq.redpag.manager.UserInfoManager;
import com.teltezo.application.ApplicationUtils;
import com.teltezo.lifecycle.ActivityLifeCycleListener;
import com.teltezo.lifecycle.ActivityLifeCycleManager;
import com.teltezo.mmkv.SpMmkv;

/**
 * Holds the application for the helper modules, opens the store and the database, and watches
 * the app go to the background (offline time kept) and come back (hot splash).
 */
public class RedPagApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtils.onCreate(this);
        SpMmkv.init(this);
        DBManager.getInstance().init(this);
        ActivityLifeCycleManager.getInstance().init(new ActivityLifeCycleListener() {
            @Override
            public void onAppStartHot() {
                HotSplashActivity.startHotSplashActivity(RedPagApplication.this, false);
            }

            @Override
            public void onPreAppStartHot() {
            }

            @Override
            public void onAppBack() {
                UserInfoManager.getInstance().UpDataUserOfflineTime();
            }
        });
    }
}
