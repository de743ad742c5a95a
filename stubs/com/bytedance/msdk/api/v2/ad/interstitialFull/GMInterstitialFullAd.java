/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * A full-screen interstitial. A load for an ad unit id answers loaded, then cached; an empty id
 * fails. A show plays the ad through at once: shown, video complete, closed. Each load serves one
 * show.
 */
public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onInterstitialFullLoadFail(new AdError(40001, "ad unit id is empty"));
            }
            return;
        }
        ready = true;
        if (callback != null) {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        showEcpm = new GMAdEcpmInfo(adUnitId);
        if (listener != null) {
            listener.onInterstitialFullShow();
            listener.onVideoComplete();
            listener.onInterstitialFullClosed();
        }
    }

    /**
     * Null until the ad has been shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
