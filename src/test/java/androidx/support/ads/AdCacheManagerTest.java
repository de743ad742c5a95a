/*
 * Robolectric tests for AdCacheManager that drive it through its state list. Each test first sets
 * the MMKV key "s_c" to "[]" and fetches the list with requestAds, whose callback must run before
 * requestAds returns. That same list is handed to every later call, so editing its AdState or
 * AdItem objects (setShowTime, setRate) changes what the manager decides. The tests cover the
 * shipped configuration of four items, a per-type cooldown interval, a daily cap whose reset time
 * is kept under "p_k_t_s_e_t", rate-based show chance, and merging a stored state list with fresh
 * configuration.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.gm.sa.mmkv.MMKVManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Frequency caps over the shipped ad items (ad_config.json "adItems"), persisted through
 * AdJsonUtils under "s_c".
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    /**
     * One day in milliseconds, used to date a stored state to yesterday.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The singleton is shared by all tests, which is why setUp resets the stored cache before each
     * one.
     */
    private final AdCacheManager manager = AdCacheManager.getInstance();
    private List<AdState> states;

    @Before
    public void setUp() {
        // The manager is a singleton: an empty stored cache makes it start from the shipped items.
        MMKVManager.put("s_c", "[]");
        // Each test works on its own fresh list of states from the shipped items.
        states = request();
    }

    /**
     * Relies on requestAds invoking the callback synchronously; otherwise got.get(0) would throw
     * IndexOutOfBoundsException.
     */
    private List<AdState> request() {
        List<List<AdState>> got = new ArrayList<>();
        manager.requestAds(got::add);
        return got.get(0);
    }

    /**
     * Returns the first state whose item type matches, or null if no item has that type.
     */
    private AdState state(List<AdState> list, String type) {
        for (AdState s : list) {
            if (type.equals(s.getItem().getType())) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void shippedItemsLoadAndCooldownBlocksUntilTheIntervalHasPassed() {
        // banner is not among the shipped items, so it has no unit id and can never be shown.
        assertEquals(4, states.size());
        assertEquals("reward_video_unit", manager.getAdUnitId("rewardVideo", states));
        assertNull(manager.getAdUnitId("banner", states));
        assertFalse(manager.canShow("banner", states));
        assertTrue(manager.canShow("rewardVideo", states));

        manager.recordImpression("rewardVideo", states);
        assertFalse("30 s interval", manager.canShow("rewardVideo", states));
        AdState reward = state(states, "rewardVideo");
        // Last show 28 s ago with a 30 s interval leaves 2 s, which falls inside the 3 s
        // tolerance, so showing is allowed again.
        reward.setShowTime(System.currentTimeMillis() - 28_000);
        assertTrue("3 s tolerance", manager.canShow("rewardVideo", states));
    }

    @Test
    public void dailyCapStopsAtTheMaximumAndResetsOnTheNextDay() {
        // splash: 5 a day, no interval
        for (int i = 0; i < 4; i++) {
            // Four of splash's five daily shows are used, so one remains.
            manager.recordImpression("splash", states);
        }
        assertTrue(manager.canShow("splash", states));
        manager.recordImpression("splash", states);
        assertFalse("the fifth show was the last of the day", manager.canShow("splash", states));
        // The first impression of the day stores the reset time, which lies in the future.
        assertTrue("reset mark is the end of today", MMKVManager.getLong("p_k_t_s_e_t", 0) > System.currentTimeMillis());

        // the day is over: the next impression counts from zero again
        MMKVManager.put("p_k_t_s_e_t", System.currentTimeMillis() - 1);
        // With the reset time in the past, this impression clears the count before adding, so the
        // result is 1, not 6.
        manager.recordImpression("splash", states);
        assertEquals(1, state(states, "splash").getShowCount());
        assertTrue(manager.canShow("splash", states));
    }

    @Test
    public void showChanceFollowsTheItemRate() {
        AdItem item = state(states, "splash").getItem();
        // A rate of 0 must never pass and a rate of 100 must always pass; twenty rolls each check
        // this.
        item.setRate(0);
        for (int i = 0; i < 20; i++) {
            assertFalse(manager.rollShowChance("splash", states));
        }
        item.setRate(100);
        for (int i = 0; i < 20; i++) {
            assertTrue(manager.rollShowChance("splash", states));
        }
        // An unknown type never wins a roll.
        assertFalse(manager.rollShowChance("banner", states));
    }

    @Test
    public void freshConfigMergesIntoThePersistedStateAndExpiredStatesStartAgain() {
        // Stored state: splash with an old unit, a cap of 1 and 2 shows today; native with 30
        // shows dated yesterday.
        AdItem oldSplash = new AdItem();
        oldSplash.setType("splash");
        oldSplash.setAdId("old_unit");
        oldSplash.setTimes(1);
        AdState splash = new AdState();
        splash.setItem(oldSplash);
        splash.setShowTime(System.currentTimeMillis());
        splash.setShowCount(2);
        AdItem oldNative = new AdItem();
        oldNative.setType("native");
        AdState yesterday = new AdState();
        yesterday.setItem(oldNative);
        yesterday.setShowTime(System.currentTimeMillis() - DAY);
        yesterday.setShowCount(30);
        MMKVManager.put("s_c", AdJsonUtils.adStateListToJson(Arrays.asList(splash, yesterday)));

        // Requesting again merges the stored states with the shipped configuration.
        List<AdState> merged = request();

        AdState mergedSplash = state(merged, "splash");
        // Item settings (unit and cap of 5) come from the fresh configuration, while today's show
        // count of 2 is kept from the stored state.
        assertEquals("splash_unit", mergedSplash.getItem().getAdId());
        assertEquals(5, mergedSplash.getItem().getTimes());
        assertEquals(2, mergedSplash.getShowCount());
        // native's count starts again from zero because its last show was a day ago.
        assertEquals(0, state(merged, "native").getShowCount());
        // The merge yields the same four types as the shipped items, neither adding nor dropping
        // any.
        assertEquals(4, merged.size());
    }
}
