/*
 * Reads package and device facts from PackageManager and Build: whether a package is installed,
 * the app's package name, its version name and code, and a channel from the manifest meta-data key
 * UMENG_CHANNEL. getChannel reads that key as a String first. If that is empty, it falls back to
 * reading the key as an int, both through the application context. Failures end in an empty
 * string, null, 0 or false instead of an exception.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.teltezo.application.ApplicationUtils;

/**
 * 获取手机相关信息
 */

public class MobilePhoneUtils {

    /**
     * 检测安装资源包
     * @param packageName 包名
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false before PackageManager is queried.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept. Only
            // NameNotFoundException is caught as "absent"; other exceptions propagate.
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * 获取渠道号
     * 在AndroidManifest.xml中获取 渠道号  UMENG_CHANNEL  版本可能是String可能是int
     */
    public static String getChannel() {
        String channel = "";
        try {
            channel = getStringChannel();
            if (TextUtils.isEmpty(channel)) {
                // A manifest value such as 1001 is stored as an integer, so getString yields
                // nothing and this int lookup turns it into "1001". A value of 0, or no value,
                // leaves the channel empty.
                if (getIntChannel() > 0) {
                    channel = String.valueOf(getIntChannel());
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups resets the channel to an empty string.
            channel = "";
        }
        return channel;
    }

    /**
     * 获取渠道号  String 类型
     */
    private static String getStringChannel() {
        Context context = ApplicationUtils.getContext();
        String channel = "";
        if (context == null) {
            // Unlike the empty-string default, a missing context yields null. getChannel then
            // returns that null unchanged, because the int lookup also gives 0.
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Looks up this app's own package; GET_META_DATA is needed for metaData to be
                // filled in.
                ApplicationInfo appInfo = pm.getApplicationInfo(getAppPackage(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static String getAppPackage() {
        return ApplicationUtils.getContext().getPackageName();
    }

    /**
     * Any exception, such as one from a null context, is swallowed and the empty string is
     * returned.
     */
    public static String getAppPackage(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 获取渠道号  int 类型
     */
    private static int getIntChannel() {
        Context context = ApplicationUtils.getContext();
        int channel = 0;
        if (context == null) {
            return channel;
        }
        String key = "UMENG_CHANNEL";
        if (TextUtils.isEmpty(key)) {
            return channel;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // 这里的PackageName一定要写，否则报错android.content.pm.PackageManager$NameNotFoundException
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(getAppPackage(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // Bundle.getInt returns 0 when the key is absent or not an int, which
                    // getChannel treats as no channel.
                    channel = appInfo.metaData.getInt(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取当前版本号
     */
    public static String getVersionName(Context context) {
        // Stays null if the package lookup fails.
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前code号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the lookup fails.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    // ======================================== 判断手机品牌 start ======================================================

    /**
     * 判断手机是否是魅族
     *
     */
    public static boolean isMeizu() {
        // Calling equalsIgnoreCase on the constant gives false, rather than throwing, when
        // MANUFACTURER is null.
        if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机是否是华为
     */
    public static boolean isHuaWei() {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 判断手机是否是小米
     *
     */
    public static boolean isXiaomi() {
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    // ========================================  判断手机品牌 end ======================================================
}
