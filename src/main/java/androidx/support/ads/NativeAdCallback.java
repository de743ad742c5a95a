/*
 * Load outcome for NativeAdManager; onFail gets null when no ad is returned.
 */
package androidx.support.ads;

import com.bytedance.msdk.api.AdError;

public interface NativeAdCallback {
    void onSuccess();
    void onFail(AdError error);
}
