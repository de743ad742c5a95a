/*
 * Opens the system's device-administrator activation screen so the user can grant admin rights to
 * this package's MyAdminReceiver component.
 */
package com.pelvolix.aq.redpag.uninstall;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class DeviceAdminUtil {

    private static DeviceAdminUtil instance;

    public static DeviceAdminUtil getInstance() {
        synchronized (DeviceAdminUtil.class) {
            if (instance == null) {
                synchronized (DeviceAdminUtil.class) {
                    if (instance == null) {
                        instance = new DeviceAdminUtil();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Only the system prompt is started; activation happens only if the user confirms it. The
     * intent carries no new-task flag, so the context should be an Activity. The receiver is named
     * by a string, so moving or renaming that class means updating this string.
     */
    public void init(Context context) {
        Intent intent = new Intent(
                DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        //指定了用来管理激活设备 AdminReceiver
        ComponentName who = new ComponentName(context.getPackageName(), "com.pelvolix.aq.redpag.uninstall.MyAdminReceiver");
        intent.putExtra(
                DevicePolicyManager.EXTRA_DEVICE_ADMIN, who);
        context.startActivity(intent);
    }
}
