/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads for one ad unit. A unit with nothing queued serves the requested count of plain
 * ads of its own: express ads for a request with an adaptive height (0), otherwise self-rendered
 * large-image ads, each naming the unit. fill() is how a caller stocks other kinds of ad (other
 * image modes, interaction types or texts); a load takes up to the requested count from that queue
 * first. An empty ad unit id fails.
 */
public class GMUnifiedNativeAd {
    private static final Map<String, LinkedList<GMNativeAd>> INVENTORY = new HashMap<>();

    private final Activity activity;
    private final String adUnitId;
    private boolean destroyed;

    public GMUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public static synchronized void fill(String adUnitId, GMNativeAd... ads) {
        LinkedList<GMNativeAd> queue = INVENTORY.get(adUnitId);
        if (queue == null) {
            queue = new LinkedList<>();
            INVENTORY.put(adUnitId, queue);
        }
        for (GMNativeAd ad : ads) {
            queue.add(ad);
        }
    }

    private static synchronized List<GMNativeAd> take(String adUnitId, int count) {
        List<GMNativeAd> ads = new ArrayList<>();
        LinkedList<GMNativeAd> queue = INVENTORY.get(adUnitId);
        while (queue != null && !queue.isEmpty() && ads.size() < count) {
            ads.add(queue.removeFirst());
        }
        return ads;
    }

    public void loadAd(GMAdSlotNative adSlot, GMNativeAdLoadCallback callback) {
        if (destroyed || callback == null) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId)) {
            callback.onAdLoadedFail(new AdError(40001, "ad unit id is empty"));
            return;
        }
        List<GMNativeAd> ads = take(adUnitId, adSlot.getAdCount());
        if (ads.isEmpty()) {
            // nothing queued: plain ads of the unit's own, express ones for an adaptive height
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new GMNativeAd(adSlot.getHeight() == 0, 3, 3, "广告位 " + adUnitId,
                        "来自广告位 " + adUnitId + " 的广告", adUnitId, "查看详情", "", "", null));
            }
        }
        for (GMNativeAd ad : ads) {
            ad.serve(activity, adUnitId, adSlot.getWidth(), adSlot.getHeight());
        }
        callback.onAdLoaded(ads);
    }

    public void destroy() {
        destroyed = true;
    }
}
