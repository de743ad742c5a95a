/*
 * A mutable record of ad details from a server, filled one field at a time through setters. It
 * holds no logic: each value keeps Java's default of 0 or null until its setter runs.
 */
package androidx.support.ads;

/**
 * The ad details a server sends: ad order, interstitial and reward timing, first-use flags,
 * splash position, banner and privacy settings.
 */
public class AdDetailInfo {
    /**
     * No range is checked for the order value, so an unset order stays 0.
     */
    private int openAdOrder;
    private int homeInterstitialType;
    /**
     * Stored as a long while the type beside it is an int; the two are set independently.
     */
    private long homeInterstitialTime;
    private long sessionDelayTime;
    private int adRewardVersion;
    private long rewardIntervalTime;
    /**
     * appIds and adIds each hold one String as received; nothing here splits or checks its
     * contents, and each stays null until set.
     */
    private String appIds;
    private String adIds;
    private long firstAppTime;
    private int firstAppFlag;
    /**
     * firstEpTime1 and firstEpTime are separate int fields, and setting one leaves the other
     * unchanged.
     */
    private int firstEpTime1;
    private int firstEpTime;
    private int adUpdateTime;
    private int splashAdPosition;
    private long splashAdDelayTime;
    private int version;
    private String groupName;
    private int homeBanner;
    private int homeBannerRate;
    /**
     * Kept as the raw string; nothing here checks that it forms a usable address.
     */
    private String privacyUrl;
    private int privacyVersion;

    /**
     * Every setter in this class stores its argument unchanged, with no check for range, null or a
     * repeated value.
     */
    public void setOpenAdOrder(int openAdOrder) {
        this.openAdOrder = openAdOrder;
    }

    public void setHomeInterstitialType(int homeInterstitialType) {
        this.homeInterstitialType = homeInterstitialType;
    }

    public void setHomeInterstitialTime(long homeInterstitialTime) {
        this.homeInterstitialTime = homeInterstitialTime;
    }

    public void setSessionDelayTime(long sessionDelayTime) {
        this.sessionDelayTime = sessionDelayTime;
    }

    public void setAdRewardVersion(int adRewardVersion) {
        this.adRewardVersion = adRewardVersion;
    }

    public void setRewardIntervalTime(long rewardIntervalTime) {
        this.rewardIntervalTime = rewardIntervalTime;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public void setAdIds(String adIds) {
        this.adIds = adIds;
    }

    public void setFirstAppTime(long firstAppTime) {
        this.firstAppTime = firstAppTime;
    }

    public void setFirstAppFlag(int firstAppFlag) {
        this.firstAppFlag = firstAppFlag;
    }

    public void setFirstEpTime1(int firstEpTime1) {
        this.firstEpTime1 = firstEpTime1;
    }

    public void setFirstEpTime(int firstEpTime) {
        this.firstEpTime = firstEpTime;
    }

    public void setAdUpdateTime(int adUpdateTime) {
        this.adUpdateTime = adUpdateTime;
    }

    public void setSplashAdPosition(int splashAdPosition) {
        this.splashAdPosition = splashAdPosition;
    }

    public void setSplashAdDelayTime(long splashAdDelayTime) {
        this.splashAdDelayTime = splashAdDelayTime;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHomeBanner(int homeBanner) {
        this.homeBanner = homeBanner;
    }

    public void setHomeBannerRate(int homeBannerRate) {
        this.homeBannerRate = homeBannerRate;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public void setPrivacyVersion(int privacyVersion) {
        this.privacyVersion = privacyVersion;
    }
}
