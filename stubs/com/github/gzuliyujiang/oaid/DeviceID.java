/*
 * Stands in for the Android OAID library's lookups (com.github.gzuliyujiang.oaid.DeviceID), which ask
 * the phone maker's identifier service for the OAID. No such service exists on this host, so the
 * identifier offered is the device's ANDROID_ID; a device without one answers with an error.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class DeviceID {

    static Application application;

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        String id = readId(context);
        if (TextUtils.isEmpty(id)) {
            getter.onOAIDGetError(new RuntimeException("OAID is not supported on this device"));
        } else {
            getter.onOAIDGetComplete(id);
        }
    }

    /**
     * MD5 (32 lowercase hex digits) of the identifier, read through the registered application;
     * empty before register or when the device has no identifier.
     */
    public static String getClientIdMD5() {
        String id = application == null ? null : readId(application);
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    private static String readId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
