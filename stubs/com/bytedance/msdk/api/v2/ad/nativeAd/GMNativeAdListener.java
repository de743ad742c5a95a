/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
