/*
 * Load outcome for NativeAdManagerV2; onFail gets null when no ad is returned.
 */
package androidx.support.ads;

import com.bytedance.msdk.api.AdError;

public interface NativeAdListener {
    void onSuccess();

    void onFail(AdError error);
}
