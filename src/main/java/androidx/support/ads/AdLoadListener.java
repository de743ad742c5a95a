/*
 * Reports whether an ad load succeeded or failed with the SDK error.
 */
package androidx.support.ads;

import com.bytedance.msdk.api.AdError;

public interface AdLoadListener {
    void onAdLoaded();
    void onAdLoadFailed(AdError error);
}
