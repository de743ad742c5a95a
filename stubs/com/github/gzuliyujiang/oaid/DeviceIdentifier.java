/*
 * Stands in for the Android OAID library's entry point (com.github.gzuliyujiang.oaid.DeviceIdentifier):
 * register keeps the application that the client id is read through.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    public static void register(Application application) {
        DeviceID.application = application;
    }
}
