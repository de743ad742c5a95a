/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * A rewarded video. A load for an ad unit id answers loaded, then cached; an empty id fails. A show
 * plays the video through at once: shown, video complete, reward verified, closed. Each load serves
 * one show.
 */
public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onRewardVideoLoadFail(new AdError(40001, "ad unit id is empty"));
            }
            return;
        }
        ready = true;
        if (callback != null) {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        showEcpm = new GMAdEcpmInfo(adUnitId);
        if (listener != null) {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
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
