package androidx.support.ads;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The ad settings shipped in the asset ad_config.json, read once. Its "adConfig" object holds the
 * values below; AdShowState and ItemCache read their parts of the same file.
 */
public class AdConfig {

    private static final String CONFIG_FILE = "ad_config.json";

    private final JSONObject settings;
    private final JSONObject values;

    public static AdConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final AdConfig INSTANCE = new AdConfig();
    }

    private AdConfig() {
        settings = readSettings(AppHolder.getContext());
        JSONObject adConfig = settings.optJSONObject("adConfig");
        values = adConfig == null ? new JSONObject() : adConfig;
    }

    /**
     * An unreadable file gives empty settings, so every value below is 0.
     */
    private static JSONObject readSettings(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    JSONObject getSettings() {
        return settings;
    }

    /**
     * Revenue total (sum of cpm/1000) that type 1 must reach before its upload.
     */
    public float getRateLimit1() {
        return (float) values.optDouble("rateLimit1", 0);
    }

    public float getRateLimit6() {
        return (float) values.optDouble("rateLimit6", 0);
    }

    /**
     * 1 or 6: which revenue total gates the first-exposure upload.
     */
    public int getAdType() {
        return values.optInt("adType");
    }

    /**
     * Grace period after install for type 6, in milliseconds.
     */
    public long getDelayMillis() {
        return values.optLong("delayMillis");
    }

    public int getExposureThreshold1() {
        return values.optInt("exposureThreshold1");
    }

    public int getExposureThreshold2() {
        return values.optInt("exposureThreshold2");
    }

    /**
     * Least time between two arpu uploads, in milliseconds.
     */
    public int getSessionIntervalMs() {
        return values.optInt("sessionIntervalMs");
    }
}
