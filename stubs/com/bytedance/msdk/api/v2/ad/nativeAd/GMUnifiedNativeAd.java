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
 * Loads native ads for one ad unit. The ads a unit can serve are queued with fill(), the stand-in's
 * ad server; a load takes up to the requested count from that queue. A unit with nothing queued
 * answers an empty list, as a network without fill does; an empty ad unit id fails.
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
        for (GMNativeAd ad : ads) {
            ad.serve(activity, adUnitId, adSlot.getWidth(), adSlot.getHeight());
        }
        callback.onAdLoaded(ads);
    }

    public void destroy() {
        destroyed = true;
    }
}
