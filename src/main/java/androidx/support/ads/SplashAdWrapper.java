/*
 * Loads and shows one splash ad for a fixed slot id. load stores the activity, then requests at
 * once if the mediation config has loaded, or registers configCallback to request once it does.
 * The request sizes the image to the stored activity's screen and enables preload, muting and a
 * 5000 timeout. showAd attaches the splash listener and renders into the given container only when
 * the ad is ready. destroy releases the ad, clears the stored activity and load callback, and
 * unregisters the config callback.
 */
package androidx.support.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class SplashAdWrapper {
    private Activity activity;
    private GMSplashAd splashAd;
    private final String adSlotId;
    private GMSplashAdLoadCallback loadCallback;
    private GMSplashAdListener splashListener;
    /**
     * Kept in a final field so destroy can unregister the same instance that load registered.
     */
    private final GMSettingConfigCallback configCallback = () -> {
        // config加载成功后再加载广告
        requestAd();
    };

    public SplashAdWrapper(Activity activity, String adSlotId) {
        this.adSlotId = adSlotId;

        this.createAd(activity);
    }

    public void setLoadCallback(GMSplashAdLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void load(Activity activity) {
        // requestAd uses this stored activity to size the ad, whether it runs now or later from
        // configCallback.
        this.activity = activity;
        // 检查config是否加载成功
        if(GMMediationAdSdk.configLoadSuccess()) {
            requestAd();
        } else {
            // 监听config方法回调
            GMMediationAdSdk.registerConfigCallback(this.configCallback);
        }
    }

    public void destroy() {
        if (this.splashAd != null) {
            this.splashAd.destroy();
        }
        this.activity = null;
        this.loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(this.configCallback);
    }

    public void setSplashListener(GMSplashAdListener listener) {
        this.splashListener = listener;
    }

    public GMAdEcpmInfo getEcpmInfo() {
        if(this.splashAd == null) return null;
        return this.splashAd.getShowEcpm();
    }

    /**
     * Runs either directly from load or later from configCallback, and reads the activity and load
     * callback fields as they are at that moment.
     */
    private void requestAd() {
        if(this.splashAd == null) {
            this.createAd(this.activity);
        }
        // 创建开屏广告请求参数AdSlot
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this.activity), UIUtils.getScreenHeight(this.activity)) // 使用屏幕尺寸
                .setSplashPreLoad(true) // 开屏预加载
                .setMuted(true)
                .setTimeOut(5000)
                .build();
        // 加载广告
        this.splashAd.loadAd(adSlot, this.loadCallback);

    }

    public void showAd(Activity activity, ViewGroup container) {
        // Does nothing when the ad is not ready. The listener must be set before this call,
        // because it is attached only here.
        if (this.splashAd != null && this.splashAd.isReady()) {
            this.activity = activity;
            this.splashAd.setAdSplashListener(this.splashListener);
            this.splashAd.showAd(container);
        }
    }

    private void createAd(Activity activity) {
        // Creates the ad only once, so repeated calls keep the existing instance.
        if (this.splashAd == null) {
            this.splashAd = new GMSplashAd(activity, adSlotId);
        }
    }
}
