/*
 * Loads and shows one rewarded video for a fixed slot id and orientation. The constructor creates
 * the GMRewardAd. load stores the activity, then requests at once if the mediation config has
 * loaded, or registers configCallback to request once it does. The load callback and reward
 * listener are read from their fields when the request is made and when the ad is shown, so the
 * setters must be called before load and showAd. destroy releases the ad, clears the stored
 * activity and load callback, and unregisters the pending config callback.
 */
package androidx.support.ads;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * 激励视频
 */
public class RewardVideoAd {
    private Activity activity;
    private GMRewardAd rewardAd;
    private GMRewardedAdLoadCallback loadCallback;
    private GMRewardedAdListener rewardListener;
    private final int orientation;
    private final String adSlotId;
    /**
     * Kept in a final field so destroy can unregister the same instance that load registered.
     */
    private final GMSettingConfigCallback configCallback = () -> {
        // config加载成功后再加载广告
        requestAd();
    };


    public RewardVideoAd(Activity activity, String adSlotId, int orientation) {
        this.adSlotId = adSlotId;
        this.orientation = orientation;
        this.createAd(activity);
    }

    public void setLoadCallback(GMRewardedAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public boolean isReady() {
        if(rewardAd == null) return false;
        return rewardAd.isReady();
    }

    /**
     * Does nothing unless the ad has finished loading. The reward listener is attached just before
     * showing, so a listener set after this call is not used for this showing.
     */
    public void showAd(Activity activity) {
        if (rewardAd != null && rewardAd.isReady()) {
            this.activity = activity;
            rewardAd.setRewardAdListener(this.rewardListener);
            rewardAd.showRewardAd(this.activity);
        }
    }

    public void destroy() {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        this.activity = null;
        // After destroy, a later load passes a null load callback to loadAd unless setLoadCallback
        // is called again.
        this.loadCallback = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public void setRewardListener(GMRewardedAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public GMAdEcpmInfo getEcpmInfo() {
        if(this.rewardAd == null) return null;
        return this.rewardAd.getShowEcpm();
    }

    private void createAd(Activity activity) {
        if (this.rewardAd == null) {
            this.rewardAd = new GMRewardAd(activity, this.adSlotId);
        }
    }

    private void requestAd() {
        // Recreates the ad with the activity that load stored, when none exists.
        if(this.rewardAd == null) {
            this.createAd(this.activity);
        }
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                //是否静音
                .setMuted(true)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                // 服务端验证时使用的userId
                .setUserID("user123")
                .setOrientation(this.orientation)
                .build();
        // Reads loadCallback now, so when config arrives late, the callback current at that moment
        // is the one used.
        this.rewardAd.loadAd(adSlotRewardVideo, this.loadCallback);
    }

    public void load(Activity activity) {
        this.activity = activity;
        // 检查config是否加载成功
        if(GMMediationAdSdk.configLoadSuccess()) {
            requestAd();
        } else {
            // 监听config方法回调
            GMMediationAdSdk.registerConfigCallback(this.configCallback);
        }
    }
}
