/*
 * Holds environment readings as strings (network, ISP, battery, disk figures, boot uptime) and
 * loads them with the same five-minute rule as the device cache, keyed on
 * "key_env_info_cache_time". A stale or missing time triggers fetchEnvInfo, which re-queries
 * everything and stores it. Otherwise loadCachedEnv reads net and battery live, reuses stored isp,
 * diskSpace, useSpace and bootTime (filling empty ones), and only reads cname from storage.
 * localIp, address and location are set to "" on both paths. appKey and extra are set only through
 * their setters.
 */
package com.github.gm.device.event;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.support.ads.SharedPrefsHelper;
import androidx.support.ads.TimeUtils2;

public class EnvInfoCache {

    private String appKey;
    private String battery;
    private String cname;
    private String diskSpace;
    private String isp;
    private String localIp;
    private String net;
    private String useSpace;
    private String address;
    private String location;
    private String extra;
    private String bootTime;

    /**
     * Does not update the cache timestamp, so the next full fetch still happens five minutes after
     * the last one.
     */
    private void loadCachedEnv(Context context) {
        // Read live on every load, unlike most fields here. A stored "net" value is never read
        // back.
        net = String.valueOf(TimeUtils2.getNet(context));

        isp = SharedPrefsHelper.get(context).getString("isp");
        if (TextUtils.isEmpty(isp)) {
            isp = String.valueOf(TimeUtils2.getIsp(context));
            SharedPrefsHelper.get(context).putString("isp", isp);
        }
        // Live as well; the "battery" key written by fetchEnvInfo is not consulted.
        battery = String.valueOf(TimeUtils2.getBattery(context));

        diskSpace = SharedPrefsHelper.get(context).getString("diskSpace");
        if (TextUtils.isEmpty(diskSpace)) {
            diskSpace = String.valueOf(TimeUtils2.getDiskSpace());
            SharedPrefsHelper.get(context).putString("diskSpace", diskSpace);
        }
        useSpace = SharedPrefsHelper.get(context).getString("useSpace");
        if (TextUtils.isEmpty(useSpace)) {
            useSpace = String.valueOf(TimeUtils2.getUseSpace());
            SharedPrefsHelper.get(context).putString("useSpace", useSpace);
        }

        localIp = "";
        address = "";
        location = "";

        bootTime = SharedPrefsHelper.get(context).getString("bootTime");
        if (TextUtils.isEmpty(bootTime)) {
            // elapsedRealtime is milliseconds since boot, not a wall-clock time. A stored value is
            // the uptime seen at the last fetch that wrote it.
            bootTime = String.valueOf(SystemClock.elapsedRealtime());
            SharedPrefsHelper.get(context).putString("bootTime", bootTime);
        }

        // There is no query fallback; cname is whatever is stored under "cname", null or empty
        // included, and nothing in this class writes that key.
        cname = SharedPrefsHelper.get(context).getString("cname");
    }

    /**
     * Writes net and battery too, even though the cached path reads them live.
     */
    private void fetchEnvInfo(Context context) {

        net = String.valueOf(TimeUtils2.getNet(context));
        SharedPrefsHelper.get(context).putString("net", net);
        isp = String.valueOf(TimeUtils2.getIsp(context));
        SharedPrefsHelper.get(context).putString("isp", isp);
        battery = String.valueOf(TimeUtils2.getBattery(context));
        SharedPrefsHelper.get(context).putString("battery", battery);
        diskSpace = String.valueOf(TimeUtils2.getDiskSpace());
        SharedPrefsHelper.get(context).putString("diskSpace", diskSpace);
        useSpace = String.valueOf(TimeUtils2.getUseSpace());
        SharedPrefsHelper.get(context).putString("useSpace", useSpace);

        localIp = "";
        address = "";
        location = "";

        bootTime = String.valueOf(SystemClock.elapsedRealtime());
        SharedPrefsHelper.get(context).putString("bootTime", bootTime);

        // Stored last, after all readings, and compared by load with a 300000 ms window.
        SharedPrefsHelper.get(context).putString("key_env_info_cache_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * A missing time becomes "0" and triggers a fetch. A stored time containing a non-digit
     * matches neither branch, so the fields keep their current values.
     */
    public void load(Context context) {
        String lastTime = SharedPrefsHelper.get(context).getString("key_env_info_cache_time");
        String cacheTime = TextUtils.isEmpty(lastTime) ? "0" : lastTime;
        if (TextUtils.isDigitsOnly(cacheTime)) {
            if ((Long.parseLong(cacheTime) + 1000 * 60 * 5L) < System.currentTimeMillis()) {

                fetchEnvInfo(context);
            } else {

                loadCachedEnv(context);
            }
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCname() {
        return cname;
    }

    public String getDiskSpace() {
        return diskSpace;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getIsp() {
        return isp;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getNet() {
        return net;
    }

    public String getUseSpace() {
        return useSpace;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setDiskSpace(String diskSpace) {
        this.diskSpace = diskSpace;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setUseSpace(String useSpace) {
        this.useSpace = useSpace;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBattery() {
        return battery;
    }

    public String getBootTime() {
        return bootTime;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBootTime(String bootTime) {
        this.bootTime = bootTime;
    }
}
