package androidx.support.ads;

import android.text.TextUtils;

/**
 * Tells whether a configured key can be used.
 */
public class ConfigChecker {

    /**
     * A null, empty or blank value is invalid.
     */
    public static boolean isConfigInvalid(String config) {
        return TextUtils.isEmpty(config) || TextUtils.isEmpty(config.trim());
    }
}
