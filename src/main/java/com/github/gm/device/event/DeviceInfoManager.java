/*
 * Process-wide singleton that keeps the collector from DeviceInfoCollector.getInstance() loaded.
 * init stores the application context and app id, registers DeviceIdentifier, loads once, and
 * starts a background check. Every five minutes that check reloads the collector if the time under
 * "key_info_cache_time" is more than five minutes old. init must run before the check, which reads
 * the stored context.
 */
package com.github.gm.device.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.support.ads.AppHolder;
import androidx.support.ads.SharedPrefsHelper;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceInfoManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DeviceInfoManager instance;

    private Context context;
    private String appId;

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    public String getOaid() {
        return DeviceInfoCollector.getInstance().getDeviceInfo().getOaid();
    }


    public void init(Context context, String appId) {
        // The application context is kept so the long-lived singleton and its scheduler thread
        // hold no shorter-lived context.
        this.context = context.getApplicationContext();
        this.appId = appId;

        DeviceIdentifier.register(AppHolder.get());

        refreshCache();

        scheduleRefresh();
    }

    public String getAppId() {
        return appId;
    }

    private boolean isCacheExpired() {
        String lastTime = SharedPrefsHelper.get(context).getString("key_info_cache_time");
        String cacheTime = TextUtils.isEmpty(lastTime) ? "0" : lastTime;
        // An empty or non-digit stored time counts as 0 and is therefore expired. Example: stored
        // 0, now any real clock value, so 300000 < now gives true.
        return (Long.parseLong(TextUtils.isDigitsOnly(cacheTime) ? cacheTime : "0") + 1000 * 60 * 5L) < System.currentTimeMillis();
    }

    private void refreshCache() {

        DeviceInfoCollector.getInstance().load(context);
        // Only this method writes the key; the scheduled task reloads without updating it. Once
        // five minutes have passed after init, each later tick therefore reloads.
        SharedPrefsHelper.get(context).putString("key_info_cache_time", String.valueOf(System.currentTimeMillis()));
    }

    private void scheduleRefresh() {
        // Each call creates a new single-thread scheduler. The first run comes after 1000 ms, then
        // one every 300000 ms. Exceptions are caught inside run because scheduleAtFixedRate
        // cancels later runs once a task throws.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isCacheExpired()) {
                        DeviceInfoCollector.getInstance().load(context);
                    }
                } catch (Exception ignored) {
                }
            }
        }, 1000, 1000 * 60 * 5L, TimeUnit.MILLISECONDS);
    }
}
