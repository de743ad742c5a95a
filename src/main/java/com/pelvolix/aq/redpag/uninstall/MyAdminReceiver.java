package com.pelvolix.aq.redpag.uninstall;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device-admin receiver that DeviceAdminUtil asks the system to activate.
 */
public class MyAdminReceiver extends DeviceAdminReceiver {
}
