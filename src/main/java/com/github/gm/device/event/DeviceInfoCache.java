/*
 * Holds a snapshot of device identifiers and hardware and display properties as strings, which
 * load(Context) fills either from values persisted through SharedPrefsHelper or from fresh
 * TimeUtils2 queries. load reads the time stored under "key_dev_info_cache_time". If that time is
 * absent or more than five minutes old, fetchDeviceInfo queries every property again and rewrites
 * it. Otherwise loadCachedInfo reuses each stored value and queries only the empty ones. Both
 * paths start the asynchronous fetchOaid when secret or deOaid is empty, and its callback later
 * sets oaid, deOaid and, through saveSecret, secret, possibly after load has returned.
 */
package com.github.gm.device.event;

import android.content.Context;
import android.text.TextUtils;

import androidx.support.ads.SharedPrefsHelper;
import androidx.support.ads.TimeUtils2;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.Locale;

public class DeviceInfoCache {

    /**
     * Neither load path reads this from storage; both set it to the constant "2".
     */
    private String platform;
    private String model;
    private String imei;
    private String mac;
    private String androidId;
    private String osVersion;
    private String userAgent;
    private String language;
    private String resolution;
    private String screenSize;
    private String density;
    private String brand;
    private String imsi;
    private String sim;
    private String cpuAbi;
    private String root;
    private String devType;
    private String serial;
    private String screenWidth;
    private String screenHeight;
    private String uuid;
    /**
     * Raw value from the DeviceID OAID callback. It is only replaced when the callback delivers a
     * non-empty result.
     */
    private String oaid;
    private String osRom;
    /**
     * TimeUtils2.md5 digest of oaid, set together with oaid.
     */
    private String deOaid;
    /**
     * Derived by saveSecret. While this and deOaid are both stored non-empty, no load path runs
     * fetchOaid again.
     */
    private String secret;

    /**
     * Every property follows the same read-or-fill pattern: read the stored string, and only when
     * TextUtils.isEmpty reports null or "" query TimeUtils2 and store the result. A stored value
     * therefore stays until fetchDeviceInfo overwrites it. The cache timestamp is not touched
     * here, so the five-minute window keeps counting from the last full fetch.
     */
    private void loadCachedInfo(Context context) {
        secret = SharedPrefsHelper.get(context).getString("secret");
        oaid = SharedPrefsHelper.get(context).getString("oaid");
        deOaid = SharedPrefsHelper.get(context).getString("deOaid");
        // fetchOaid returns before its callback runs, so the fields below are filled without
        // waiting. oaid, deOaid and secret keep their stored values, possibly null, until the
        // callback arrives.
        if (TextUtils.isEmpty(secret) || TextUtils.isEmpty(deOaid)) {
            fetchOaid(context);
        }
        imei = SharedPrefsHelper.get(context).getString("imei");
        if (TextUtils.isEmpty(imei)) {
            imei = TimeUtils2.getImei(context);
            SharedPrefsHelper.get(context).putString("imei", imei);
        }
        imsi = SharedPrefsHelper.get(context).getString("imsi");
        if (TextUtils.isEmpty(imsi)) {
            imsi = TimeUtils2.getImsi(context);
            SharedPrefsHelper.get(context).putString("imsi", imsi);
        }
        mac = SharedPrefsHelper.get(context).getString("mac");
        if (TextUtils.isEmpty(mac)) {
            mac = TimeUtils2.getMac();
            SharedPrefsHelper.get(context).putString("mac", mac);
        }
        // The storage key is "androidID", not the field name. Keep that spelling so values already
        // stored are still found.
        androidId = SharedPrefsHelper.get(context).getString("androidID");
        if (TextUtils.isEmpty(androidId)) {
            androidId = TimeUtils2.getAndroidId(context);
            SharedPrefsHelper.get(context).putString("androidID", androidId);
        }

        userAgent = SharedPrefsHelper.get(context).getString("userAgent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = TimeUtils2.getUserAgent(context);
            SharedPrefsHelper.get(context).putString("userAgent", userAgent);
        }
        osVersion = SharedPrefsHelper.get(context).getString("osVersion");
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = TimeUtils2.getOsVersion();
            SharedPrefsHelper.get(context).putString("osVersion", osVersion);
        }
        // Not persisted; it is reassigned on every load.
        platform = "2";
        devType = SharedPrefsHelper.get(context).getString("devType");
        if (TextUtils.isEmpty(devType)) {
            devType = TimeUtils2.getDevType(context);
            SharedPrefsHelper.get(context).putString("devType", devType);
        }
        brand = SharedPrefsHelper.get(context).getString("brand");
        if (TextUtils.isEmpty(brand)) {
            brand = TimeUtils2.getBrand();
            SharedPrefsHelper.get(context).putString("brand", brand);
        }
        model = SharedPrefsHelper.get(context).getString("model");
        if (TextUtils.isEmpty(model)) {
            model = TimeUtils2.getModel();
            SharedPrefsHelper.get(context).putString("model", model);
        }

        resolution = SharedPrefsHelper.get(context).getString("resolution");
        if (TextUtils.isEmpty(resolution)) {
            resolution = TimeUtils2.getResolution(context);
            SharedPrefsHelper.get(context).putString("resolution", resolution);
        }
        screenSize = SharedPrefsHelper.get(context).getString("screenSize");
        if (TextUtils.isEmpty(screenSize)) {
            screenSize = TimeUtils2.getScreenSize(context);
            SharedPrefsHelper.get(context).putString("screenSize", screenSize);
        }
        density = SharedPrefsHelper.get(context).getString("density");
        if (TextUtils.isEmpty(density)) {
            density = TimeUtils2.getDensity(context);
            SharedPrefsHelper.get(context).putString("density", density);
        }
        // Taken from the default Locale rather than TimeUtils2. Once stored, a later locale change
        // is only seen after the next full fetch.
        language = SharedPrefsHelper.get(context).getString("language");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
            SharedPrefsHelper.get(context).putString("language", language);
        }
        sim = SharedPrefsHelper.get(context).getString("sim");
        if (TextUtils.isEmpty(sim)) {
            sim = TimeUtils2.getSim(context);
            SharedPrefsHelper.get(context).putString("sim", sim);
        }
        // Read from the system property "ro.product.cpu.abi" and stored under the key "cpu".
        cpuAbi = SharedPrefsHelper.get(context).getString("cpu");
        if (TextUtils.isEmpty(cpuAbi)) {
            cpuAbi = TimeUtils2.getSystemProperty("ro.product.cpu.abi");
            SharedPrefsHelper.get(context).putString("cpu", cpuAbi);
        }
        root = SharedPrefsHelper.get(context).getString("root");
        if (TextUtils.isEmpty(root)) {
            root = TimeUtils2.isRooted();
            SharedPrefsHelper.get(context).putString("root", root);
        }

        serial = SharedPrefsHelper.get(context).getString("serial");
        if (TextUtils.isEmpty(serial)) {
            serial = TimeUtils2.getSerial();
            SharedPrefsHelper.get(context).putString("serial", serial);
        }

        screenWidth = SharedPrefsHelper.get(context).getString("screenWidth");
        if (TextUtils.isEmpty(screenWidth)) {
            screenWidth = TimeUtils2.getScreenWidth(context);
            SharedPrefsHelper.get(context).putString("screenWidth", screenWidth);
        }
        screenHeight = SharedPrefsHelper.get(context).getString("screenHeight");
        if (TextUtils.isEmpty(screenHeight)) {
            screenHeight = TimeUtils2.getScreenHeight(context);
            SharedPrefsHelper.get(context).putString("screenHeight", screenHeight);
        }
        uuid = SharedPrefsHelper.get(context).getString("uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = TimeUtils2.getUuid();
            SharedPrefsHelper.get(context).putString("uuid", uuid);
        }
        osRom = SharedPrefsHelper.get(context).getString("osRom");
        if (TextUtils.isEmpty(osRom)) {
            osRom = TimeUtils2.getOsRom(context);
            SharedPrefsHelper.get(context).putString("osRom", osRom);
        }
    }

    /**
     * Unconditional refresh: each property is queried again and written back even when a stored
     * value exists. The exceptions are secret, oaid and deOaid, which are still reused as long as
     * secret and deOaid are both non-empty.
     */
    private void fetchDeviceInfo(Context context) {
        secret = SharedPrefsHelper.get(context).getString("secret");
        oaid = SharedPrefsHelper.get(context).getString("oaid");
        deOaid = SharedPrefsHelper.get(context).getString("deOaid");
        if (TextUtils.isEmpty(secret) || TextUtils.isEmpty(deOaid)) {
            fetchOaid(context);
        }
        imei = TimeUtils2.getImei(context);
        SharedPrefsHelper.get(context).putString("imei", imei);

        imsi = TimeUtils2.getImsi(context);
        SharedPrefsHelper.get(context).putString("imsi", imsi);

        mac = TimeUtils2.getMac();
        SharedPrefsHelper.get(context).putString("mac", mac);
        androidId = TimeUtils2.getAndroidId(context);
        SharedPrefsHelper.get(context).putString("androidID", androidId);

        userAgent = TimeUtils2.getUserAgent(context);
        SharedPrefsHelper.get(context).putString("userAgent", userAgent);

        osVersion = TimeUtils2.getOsVersion();
        SharedPrefsHelper.get(context).putString("osVersion", osVersion);
        platform = "2";
        devType = TimeUtils2.getDevType(context);
        SharedPrefsHelper.get(context).putString("devType", devType);
        brand = TimeUtils2.getBrand();
        SharedPrefsHelper.get(context).putString("brand", brand);
        model = TimeUtils2.getModel();
        SharedPrefsHelper.get(context).putString("model", model);
        resolution = TimeUtils2.getResolution(context);
        SharedPrefsHelper.get(context).putString("resolution", resolution);
        screenSize = TimeUtils2.getScreenSize(context);
        SharedPrefsHelper.get(context).putString("screenSize", screenSize);
        density = TimeUtils2.getDensity(context);
        SharedPrefsHelper.get(context).putString("density", density);
        language = Locale.getDefault().getLanguage();
        SharedPrefsHelper.get(context).putString("language", language);

        sim = TimeUtils2.getSim(context);
        SharedPrefsHelper.get(context).putString("sim", sim);
        cpuAbi = TimeUtils2.getSystemProperty("ro.product.cpu.abi");
        SharedPrefsHelper.get(context).putString("cpu", cpuAbi);

        root = TimeUtils2.isRooted();
        SharedPrefsHelper.get(context).putString("root", root);
        serial = TimeUtils2.getSerial();
        SharedPrefsHelper.get(context).putString("serial", serial);
        screenWidth = TimeUtils2.getScreenWidth(context);
        SharedPrefsHelper.get(context).putString("screenWidth", screenWidth);
        screenHeight = TimeUtils2.getScreenHeight(context);
        SharedPrefsHelper.get(context).putString("screenHeight", screenHeight);
        uuid = TimeUtils2.getUuid();
        SharedPrefsHelper.get(context).putString("uuid", uuid);
        osRom = TimeUtils2.getOsRom(context);
        SharedPrefsHelper.get(context).putString("osRom", osRom);

        // Written after all properties are stored. load adds 300000 ms to this value and compares
        // the sum with the current time.
        SharedPrefsHelper.get(context).putString("key_dev_info_cache_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Hands an anonymous IGetter to DeviceID.getOAID, whose callback writes fields of this
     * instance and the shared store. Only one of the two callback methods runs per lookup, and
     * each one ends in saveSecret.
     */
    private void fetchOaid(final Context context) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String result) {
                String md5Oaid = "";
                // A null or empty result leaves oaid and deOaid unchanged, both in memory and in
                // storage, but secret is still recomputed below.
                if (!TextUtils.isEmpty(result)) {

                    md5Oaid = TimeUtils2.md5(result);

                    oaid = result;

                    deOaid = md5Oaid;
                    SharedPrefsHelper.get(context).putString("oaid", result);
                    SharedPrefsHelper.get(context).putString("deOaid", md5Oaid);
                }
                saveSecret(result, context);
            }


            @Override
            public void onOAIDGetError(Exception error) {
                // On failure the secret is derived with an empty OAID contribution.
                saveSecret("", context);
            }
        });
    }

    public String getDensity() {
        return density;
    }

    public String getDevType() {
        return devType;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOsRom() {
        return osRom;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public String getResolution() {
        return resolution;
    }

    public String getRoot() {
        return root;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Setters change only the in-memory field and leave the stored copy alone. The next load
     * replaces the value with the stored one or a freshly queried one.
     */
    public void setSim(String sim) {
        this.sim = sim;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * A missing or empty time becomes "0", so the first run always fetches. Example: stored
     * 1000000, now 1200000 gives 1000000 + 300000 = 1300000, which is not less than now, so the
     * cached path runs. If the stored string holds a non-digit, isDigitsOnly is false, neither
     * branch runs, and the fields keep their current values.
     */
    public void load(Context context) {
        String lastTime = SharedPrefsHelper.get(context).getString("key_dev_info_cache_time");
        String cacheTime = TextUtils.isEmpty(lastTime) ? "0" : lastTime;
        if (TextUtils.isDigitsOnly(cacheTime)) {
            // 1000 * 60 * 5L is 300000 ms, five minutes; the L suffix makes the arithmetic long.
            if ((Long.parseLong(cacheTime) + 1000 * 60 * 5L) < System.currentTimeMillis()) {

                fetchDeviceInfo(context);
            } else {

                loadCachedInfo(context);
            }
        }
    }

    public String getDeOaid() {
        return deOaid;
    }

    /**
     * Memory-only, like the other setters.
     */
    public void setDensity(String density) {
        this.density = density;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOsRom(String osRom) {
        this.osRom = osRom;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRoot(String root) {
        this.root = root;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public String getSim() {
        return sim;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setDeOaid(String deOaid) {
        this.deOaid = deOaid;
    }

    /**
     * Tries the sources in order and stops at the first non-empty result:
     * DeviceID.getClientIdMD5(), then the md5 of oaid joined with the IMEI, then the md5 of the
     * MAC, then the md5 of a fixed prefix plus the current epoch seconds.
     */
    private void saveSecret(String oaid, Context context) {
        secret = DeviceID.getClientIdMD5();

        if (TextUtils.isEmpty(secret)) {
            // Java string concatenation turns a null part into "null", so a null IMEI or OAID
            // still yields a non-empty input for md5.
            secret = oaid + TimeUtils2.getImei(context);
            secret = TimeUtils2.md5(secret);
        }

        if (TextUtils.isEmpty(secret)) {
            secret = TimeUtils2.getMac();
            secret = TimeUtils2.md5(secret);
        }

        if (TextUtils.isEmpty(secret)) {
            // This input changes every second, so a secret that reaches this step differs between
            // runs. Once stored, though, it is reused while secret and deOaid stay non-empty.
            secret = "0000000000000000" + (System.currentTimeMillis() / 1000);
            secret = TimeUtils2.md5(secret);
        }

        // Persisted so that later loads read it and can skip fetchOaid.
        SharedPrefsHelper.get(context).putString("secret", secret);
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
