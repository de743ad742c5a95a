package com.github.gm.device.event;

import android.content.Context;

/**
 * Process-wide holder of the device and environment values; load() refreshes both from the device
 * or from their stored copies.
 */
public class DeviceInfoCollector {

    private static volatile DeviceInfoCollector instance;

    private final DeviceInfoCache deviceInfo = new DeviceInfoCache();
    private final EnvInfoCache envInfo = new EnvInfoCache();

    private DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector();
                }
            }
        }
        return instance;
    }

    public DeviceInfoCache getDeviceInfo() {
        return deviceInfo;
    }

    public void load(Context context) {
        deviceInfo.load(context);
        envInfo.load(context);
    }
}
