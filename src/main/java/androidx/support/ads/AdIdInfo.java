/*
 * Keeps one ad id string per ad kind in a mutable holder, set and read through plain accessors
 * with no checks. AdShowState builds one from the "adIdInfo" part of ad_config.json.
 */
package androidx.support.ads;

/**
 * The ad ids of each ad kind.
 */
public class AdIdInfo {
    /**
     * Each id stays null until its setter runs, so a reader must handle null.
     */
    private String splashAdId;
    private String interstitialAdId;
    private String fullScreenVideoAdId;
    private String rewardVideoAdId;
    private String nativeAdId;

    public String getSplashAdId() {
        return splashAdId;
    }

    public void setSplashAdId(String splashAdId) {
        this.splashAdId = splashAdId;
    }

    public void setInterstitialAdId(String interstitialAdId) {
        this.interstitialAdId = interstitialAdId;
    }

    public String getFullScreenVideoAdId() {
        return fullScreenVideoAdId;
    }

    public void setFullScreenVideoAdId(String fullScreenVideoAdId) {
        this.fullScreenVideoAdId = fullScreenVideoAdId;
    }

    public String getRewardVideoAdId() {
        return rewardVideoAdId;
    }

    public void setRewardVideoAdId(String rewardVideoAdId) {
        this.rewardVideoAdId = rewardVideoAdId;
    }

    public String getNativeAdId() {
        return nativeAdId;
    }

    public void setNativeAdId(String nativeAdId) {
        this.nativeAdId = nativeAdId;
    }
}
