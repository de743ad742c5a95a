/*
 * Keeps a per-type list of ad states: each wraps a fetched AdItem with its show count and last
 * show time. requestAds loads the saved list from MMKV key s_c, then either fills it from the
 * fetched items or drops expired states and merges the fetch into it. The callback receives the
 * manager's own list. Callers then pass that list to canShow, rollShowChance, getAdUnitId and
 * recordImpression. recordImpression changes a state in place and writes the whole adStates field
 * back to s_c, so changes persist only for states held in that field.
 */
package androidx.support.ads;

import android.text.TextUtils;

import com.github.gm.sa.mmkv.MMKVManager;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 广告缓存管理器
 */
public class AdCacheManager {

    /**
     * SingletonHolder is loaded on the first call here, so the JVM builds INSTANCE once, on first
     * use rather than when AdCacheManager itself loads.
     */
    public static AdCacheManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The working list that callbacks receive and persistCache serializes. loadCache replaces it
     * with a newly parsed list whenever saved JSON exists, so a list handed out by an earlier
     * request is no longer the one written to s_c.
     */
    private List<AdState> adStates = new ArrayList<>();

    private static final class SingletonHolder {
        static final AdCacheManager INSTANCE = new AdCacheManager();
    }

    private AdCacheManager() {
    }

    /**
     * 请求广告数据
     */
    public void requestAds(final AdListCallback callback) {
        // The result comes through the lambda passed to ItemCache, so the callback fires whenever
        // fetchItems calls back, not when this method returns.
        ItemCache.getInstance().fetchItems(list -> handleItems(callback, list));
    }

    /**
     * 处理广告项目
     */
    private void handleItems(AdListCallback callback, List<AdItem> items) {
        // With no callback the fetched items are ignored, and neither the cache nor the list is
        // touched.
        if (callback == null) {
            return;
        }
        if (items == null) {
            callback.onLoaded(null);
            return;
        }
        // The saved states must be loaded before the size check, so that show counts and times
        // from earlier runs decide between the fresh-fill and the merge branch.
        loadCache();
        if (adStates.size() <= 0) {
            addAdItems(items);
            // The callback gets the field itself, not a copy; later merges and impressions change
            // the same list the caller holds.
            callback.onLoaded(adStates);
        } else {
            //  合并去重
            removeExpired();
            mergeAndNotify(items, callback);
        }
    }

    /**
     * 判断广告是否可以显示
     */
    public boolean canShow(String adType, List<AdState> adStates) {
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        if (adStates == null) {
            return false;
        }
        AdState state = findAdState(adType, adStates);
        if (state == null) {
            return false;
        }
        // 冷却时间结束 && 在最大的显示次数之内
        // true false -> false
        // false false -> false
        // false true -> false
        // true true -> true
        boolean cooledDown = !isInCooldown(state);
        boolean isUnder = isUnderLimit(state);
        return cooledDown && isUnder;
    }

    /**
     * 记录广告显示
     */
    public void recordImpression(String adType, List<AdState> adStates) {
        if (TextUtils.isEmpty(adType)) {
            return;
        }
        if (adStates == null) {
            return;
        }
        AdState state = findAdState(adType, adStates);
        if (state == null) {
            return;
        }
        int count = state.getShowCount();
        // The day boundary is one stored value for all ad types. When the current time is past it,
        // this state's count restarts at 0 and the boundary moves to the end of the current day.
        long dayEnd = MMKVManager.getLong("p_k_t_s_e_t", 0);
        boolean isNewDay = DateUtils2.currentTimeMillis() > dayEnd;
        if (isNewDay) {
            count = 0;
            long endOfDay = DateUtils2.endOfDayMillis();
            MMKVManager.put("p_k_t_s_e_t", endOfDay);
        }
        long currentTime = System.currentTimeMillis();
        // Show time uses System.currentTimeMillis while the day check uses DateUtils2;
        // isInCooldown later compares against System.currentTimeMillis.
        state.setShowTime(currentTime);
        count = count + 1;
        state.setShowCount(count);
        // 持久化
        persistCache();
    }

    /**
     * 获取广告单元 ID
     */
    public String getAdUnitId(String adType, List<AdState> adStates) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        if (adStates == null) {
            return null;
        }
        AdState state = findAdState(adType, adStates);
        if (state == null) {
            return null;
        }
        if (state.getItem() == null) {
            return null;
        }
        return state.getItem().getAdId();
    }

    /**
     * 获取首次广告 ID
     */
    public String getFirstAdId() {
        return MMKVManager.getString("p_k_s_f_a_i");
    }

    /**
     * 根据类型查询广告
     */
    private AdState findAdState(String adType, List<AdState> adStates) {
        if (TextUtils.isEmpty(adType)) {
            return null;
        }
        // Returns the first state whose item type equals adType; later states with the same type
        // are never reached.
        for (AdState state : adStates) {
            if (state == null) {
                continue;
            }
            if (state.getItem() == null) {
                continue;
            }
            String type = state.getItem().getType();
            if (TextUtils.isEmpty(type)) {
                continue;
            }
            if (!type.equals(adType)) {
                continue;
            }
            return state;
        }
        return null;
    }

    /**
     * 检查是否在冷却时间内
     */
    private boolean isInCooldown(AdState adState) {
        AdItem item = adState.getItem();
        if (item == null) {
            return true;
        }
        long lastShown = adState.getShowTime();
        if (lastShown <= 0) {
            return false;
        }
        // The 3000 ms slack lets an ad pass up to 3 s early. Example: interval 60000, last shown
        // 58000 ms ago gives delta 61000, which is above 60000, so the cooldown is over.
        long delta = System.currentTimeMillis() - lastShown + 3000; // 3s 的容差
        return delta <= adState.getItem().getIntervalTime();
    }

    /**
     * 检查显示次数是否达上限
     */
    private boolean isUnderLimit(AdState adState) {
        AdItem item = adState.getItem();
        if (item == null) {
            return false;
        }
        // The count must stay below the maximum: with a maximum of 3, a count of 3 fails, so a
        // fourth show is not allowed.
        return adState.getShowCount() < adState.getItem().getTimes();
    }

    /**
     * 首次全量添加
     */
    private void addAdItems(List<AdItem> items) {
        for (AdItem item : items) {
            if (item == null) {
                continue;
            }
            AdState state = new AdState();
            state.setItem(item);
            adStates.add(state);
        }
    }

    /**
     * 去重、合并和加载缓存
     */
    private void mergeAndNotify(List<AdItem> items, AdListCallback callback) {
        try {
            // 去重并检查 adUnitId 有无更新
            for (AdItem item : items) {
                if (item == null) {
                    continue;
                }
                boolean matched = false;
                // Matching is by item type only. A matched cached item takes the new id, times,
                // interval, rate and priority but keeps its show count and time. Unmatched fetched
                // items are appended, and cached types missing from the fetch stay.
                for (AdState cachedState : adStates) {
                    if (cachedState == null) {
                        continue;
                    }
                    if (cachedState.getItem() == null) {
                        continue;
                    }
                    String newType = item.getType();
                    String cachedType = cachedState.getItem().getType();
                    if (TextUtils.isEmpty(newType) || TextUtils.isEmpty(cachedType)) {
                        continue;
                    }
                    if (!cachedType.equals(newType)) {
                        continue;
                    }
                    matched = true;
                    // 用新配置覆盖缓存中的广告配置
                    cachedState.getItem().setAdId(item.getAdId());
                    cachedState.getItem().setTimes(item.getTimes());
                    cachedState.getItem().setIntervalTime(item.getIntervalTime());
                    cachedState.getItem().setRate(item.getRate());
                    cachedState.getItem().setPriority(item.getPriority());
                    break;
                }
                if (!matched) {
                    AdState state = new AdState();
                    state.setItem(item);
                    adStates.add(state);
                }
            }
            if (callback != null) {
                callback.onLoaded(adStates);
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除当前广告队列已过期的对象
     */
    private void removeExpired() {
        Iterator<AdState> itr = adStates.iterator();
        while (itr.hasNext()) {
            AdState state = itr.next();
            if (state == null) {
                continue;
            }
            // States never shown have show time 0 and are always kept, whatever isExpired would
            // say.
            if (state.getShowTime() == 0) {
                continue;
            }
            if (state.isExpired(System.currentTimeMillis())) {
                // 过期，移除
                itr.remove();
            }
        }
    }

    /**
     * 持久化广告状态数据
     */
    private void persistCache() {
        String json = AdJsonUtils.adStateListToJson(adStates);
        MMKVManager.put("s_c", json);
    }

    /**
     * 从 MMKV 中加载广告状态数据
     */
    private void loadCache() {
        String json = MMKVManager.getString("s_c", "");
        // An empty or missing saved value leaves the in-memory list as it is, including states
        // from an earlier request.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        adStates = AdJsonUtils.parseShowRecordList(json);
    }

    public void setFirstAdId(String firstAdId) {
        MMKVManager.put("p_k_s_f_a_i", firstAdId);
    }

    /**
     * 按配置的概率判断本次是否显示
     */
    public boolean rollShowChance(String adType, List<AdState> adStates) {
        if (TextUtils.isEmpty(adType)) {
            return false;
        }
        if (adStates == null) {
            return false;
        }

        AdState state = findAdState(adType, adStates);

        if (state == null || state.getItem() == null) {
            return false;
        }

        int chance = state.getItem().getRate();
        // dice runs from 1 to 100. With rate 30, the values 1 to 30 pass, a 30 in 100 chance. Rate
        // 0 never passes, and 100 or more always passes.
        int dice = new Random().nextInt(100) + 1;
        return dice <= chance;
    }

    /**
     * 广告列表回调接口
     */
    public interface AdListCallback {
        void onLoaded(List<AdState> adStates);
    }
}
