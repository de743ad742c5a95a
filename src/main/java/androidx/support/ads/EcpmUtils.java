package androidx.support.ads;

import android.text.TextUtils;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * Reads the price of a shown ad.
 */
public class EcpmUtils {

    /**
     * The ecpm the network reported for the show, or 0 when there is none or it is not a number.
     */
    public static float getEcpmValue(GMAdEcpmInfo ecpmInfo) {
        if (ecpmInfo == null || TextUtils.isEmpty(ecpmInfo.getPreEcpm())) {
            return 0f;
        }
        try {
            return Float.parseFloat(ecpmInfo.getPreEcpm());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
