package androidx.support.ads;

import java.util.List;

/**
 * Hands out the ad items shipped in ad_config.json ("adItems"). Each fetch parses them anew, so
 * callers may change the items they get.
 */
public class ItemCache {

    public static ItemCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final ItemCache INSTANCE = new ItemCache();
    }

    private ItemCache() {
    }

    /**
     * The callback gets null when the shipped list cannot be parsed.
     */
    public void fetchItems(ItemsCallback callback) {
        List<AdItem> items = AdJsonUtils.parseAdConfigList(AdConfig.getInstance().getSettings().optString("adItems", "[]"));
        callback.onItems(items);
    }

    public interface ItemsCallback {
        void onItems(List<AdItem> items);
    }
}
