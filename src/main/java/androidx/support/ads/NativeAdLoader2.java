/*
 * Wraps one GMUnifiedNativeAd, created in the constructor, for a fixed code id and ad count. load
 * waits for the mediation SDK's configuration: if the configuration has already loaded, the
 * request goes out at once; otherwise a registered config callback sends the same request later.
 * Results go to the GMNativeAdLoadCallback that was set before the request. destroy releases the
 * ad, drops the activity and the callback, and unregisters the config callback.
 */
package androidx.support.ads;

import android.app.Activity;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class NativeAdLoader2 {

    private GMNativeAdLoadCallback loadCallback;
    
    private final String codeId;
    private final int adCount;
    private final int adSlotType;
    private Activity activity;
    /**
     * This is the deferred path for load. It runs loadNativeAd once the SDK reports its config
     * ready, and it uses the activity that load stored.
     */
    private final GMSettingConfigCallback configCallback = () -> loadNativeAd();
    private GMUnifiedNativeAd nativeAd;

    public NativeAdLoader2(Activity activity, String codeId, int adCount, int adSlotType) {
        this.codeId = codeId;
        this.adCount = adCount;
        this.adSlotType = adSlotType;
        
        createNativeAd(activity);
    }

    /**
     * The constructor does not keep its activity, so the one given here is the one loadNativeAd
     * later reads for the screen width.
     */
    public void load(Activity activity) {
        this.activity = activity;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadNativeAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void loadNativeAd() {
        if (nativeAd != null) {
            createNativeAd(activity);
        }
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) 
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) 
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()), 340)
                .setAdCount(adCount)
                .build();
                
        
        // The callback field is read at this moment, so setLoadCallback must come before load for
        // this request's results to reach it. If it was never set, null is passed.
        nativeAd.loadAd(adSlot, loadCallback);
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    /**
     * Replacing the callback affects only requests sent after this call.
     */
    public void setLoadCallback(GMNativeAdLoadCallback callback) {
        this.loadCallback = callback;
    }

    private void createNativeAd(Activity activity) {
        if (nativeAd == null) {
            nativeAd = new GMUnifiedNativeAd(activity, codeId);
        }
    }
}
