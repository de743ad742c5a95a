/*
 * Requests a given number of native ads for one slot through the mediation SDK, waiting until the
 * SDK's remote config has loaded. load() records the activity and then either calls loadAd() at
 * once or registers configCallback, which runs loadAd() later. Results go to the
 * GMNativeAdLoadCallback set beforehand. destroy() releases the ad and unregisters that callback.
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

public class NativeAdLoader {
    private final int adCount;
    private final int adSlotType;
    private final String slotId;
    private GMUnifiedNativeAd nativeAd;
    private GMNativeAdLoadCallback loadCallback;
    private Activity activity;

    /**
     * One shared instance, so unregisterConfigCallback in destroy() removes the same object that
     * load() registered.
     */
    private final GMSettingConfigCallback configCallback = this::loadAd;

    public NativeAdLoader(Activity activity, String slotId, int adCount, int adSlotType) {
        this.slotId = slotId;
        this.adCount = adCount;
        this.adSlotType = adSlotType;

        createAd(activity);
    }

    public void setLoadCallback(GMNativeAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void load(Activity activity) {
        this.activity = activity;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Needs the activity set by load(), because it supplies the screen width in dp, which is used
     * as the image width with a height of 0.
     */
    private void loadAd() {
        if (nativeAd == null) {
            createAd(activity);
        }
        // 创建信息流广告请求参数
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度平台的个性化配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //广点通平台的个性化配置
                .setImageAdSize((int) UIUtils.getScreenWidthDp(activity.getApplicationContext()), 0)
                .setAdCount(adCount)
                .build();
        // loadCallback is read at this moment, so a callback set after this request is not used
        // for it.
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

    private void createAd(Activity activity) {
        if (nativeAd == null) {
            nativeAd = new GMUnifiedNativeAd(activity, slotId);
        }
    }
}
