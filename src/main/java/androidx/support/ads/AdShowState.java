package androidx.support.ads;

/**
 * Gives the ad ids shipped in ad_config.json ("adIdInfo"), used when a caller passes no id.
 */
public class AdShowState {

    private AdIdInfo storedAdInfo;

    public static AdShowState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final AdShowState INSTANCE = new AdShowState();
    }

    private AdShowState() {
    }

    public synchronized AdIdInfo getStoredAdInfo() {
        if (storedAdInfo == null) {
            storedAdInfo = AdJsonUtils.parseAdIdInfo(AdConfig.getInstance().getSettings().optString("adIdInfo", "{}"));
        }
        return storedAdInfo;
    }
}
