package com.github.gm.dy;

import android.text.TextUtils;

import androidx.support.ads.AppHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Holds the tracking key, read once from "trackingKey" in the asset ad_config.json.
 */
public class XInit {

    private static final String CONFIG_FILE = "ad_config.json";

    private static volatile XInit instance;

    private String trackingKey;

    private XInit() {
    }

    public static XInit getInstance() {
        if (instance == null) {
            synchronized (XInit.class) {
                if (instance == null) {
                    instance = new XInit();
                }
            }
        }
        return instance;
    }

    /**
     * An unreadable file or a missing key gives "", and the file is read again on the next call.
     */
    public String getTrackingKey() {
        if (TextUtils.isEmpty(trackingKey)) {
            try (InputStream in = AppHolder.getContext().getAssets().open(CONFIG_FILE)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                trackingKey = new JSONObject(out.toString("UTF-8")).optString("trackingKey");
            } catch (Exception e) {
                return "";
            }
        }
        return trackingKey;
    }
}
