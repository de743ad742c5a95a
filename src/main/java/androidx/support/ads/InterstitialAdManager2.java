/*
 * Wraps one mediation SDK full-screen interstitial ad for a fixed slot and orientation. The
 * constructor creates the ad object, load() requests it, and show() displays it once it reports
 * ready. Loading waits for the SDK's remote config: if that is not yet loaded, the shared
 * configCallback is registered so that loadAd() runs when the config arrives. The load callback
 * and the show listener are stored fields read only when loadAd() and show() run, so set them
 * before those calls. destroy() releases the ad, clears the stored activity and load callback, and
 * unregisters the config callback.
 */
package androidx.support.ads;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class InterstitialAdManager2 {
    private final String slotId;
    private final int orientation;
    private GMInterstitialFullAd interstitialAd;
    private GMInterstitialFullAdLoadCallback loadCallback;
    private Activity activity;
    private GMInterstitialFullAdListener listener;

    /**
     * Kept as one final instance so destroy() can unregister the same object that load()
     * registered; a fresh method reference on each call would be a different object.
     */
    private final GMSettingConfigCallback configCallback = this::loadAd;

    public InterstitialAdManager2(Activity activity, String slotId, int orientation) {
        this.slotId = slotId;
        this.orientation = orientation;
        createAd(activity);
    }

    public void setLoadCallback(GMInterstitialFullAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public boolean isReady() {
        if (interstitialAd == null) return false;
        return interstitialAd.isReady();
    }

    public void show(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            this.activity = activity;
            // The listener is attached here rather than at load time, so setListener() only has to
            // come before show().
            interstitialAd.setAdInterstitialFullListener(listener);
            interstitialAd.showAd(this.activity);
        }
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        activity = null;
        loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public void setListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return interstitialAd == null ? null : interstitialAd.getShowEcpm();
    }

    public void load(Activity activity) {
        this.activity = activity;
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    private void createAd(Activity activity) {
        if (interstitialAd == null) {
            interstitialAd = new GMInterstitialFullAd(activity, slotId);
        }
    }

    private void loadAd() {
        // Rebuilds the ad from the activity stored by load(), which sets it before this method can
        // run.
        if (interstitialAd == null) {
            createAd(activity);
        }
        // 创建全屏广告请求参数
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度平台的个性化配置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //广点通平台的个性化配置
                .setImageAdSize(600, 600)
                .setUserID("user123")//用户id
                .setOrientation(orientation)//设置横竖屏
                .build();
        interstitialAd.loadAd(adSlot, loadCallback);
    }
}
