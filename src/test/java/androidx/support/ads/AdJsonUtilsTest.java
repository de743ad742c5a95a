/*
 * Checks that AdJsonUtils turns AdItem lists and AdState show records into JSON text and back, and
 * that each parser returns null for text of the wrong shape rather than throwing. Items are
 * compared by their serialised text, so the round trips are exactly as strict as adConfigToJson's
 * output. The list parser is lenient: a bad element becomes a null entry and a bad nested config
 * becomes a null item, while the rest of the record survives.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * AdJsonUtils parses and writes the ad models; malformed input gives null (or a null entry).
 */
@RunWith(RobolectricTestRunner.class)
public class AdJsonUtilsTest {

    /**
     * Every setter gets a distinct value, including a request interval above the int range and one
     * nested AdConfigItem, so any field dropped or truncated in a round trip changes the compared
     * text.
     */
    private static AdItem item() {
        AdItem item = new AdItem();
        item.setAdId("unit_1");
        item.setType("native");
        item.setStyle("feed");
        item.setSubStyle("large");
        item.setRate(40);
        item.setTimes(6);
        item.setIntervalTime(15000);
        item.setContinuous(1);
        item.setRequestIntervalTime(3_000_000_000L);
        AdItem.AdConfigItem config = new AdItem.AdConfigItem();
        config.setAdId("unit_2");
        config.setSubStyle("small");
        item.setAdIds(Collections.singletonList(config));
        return item;
    }

    /** The serialised text covers every field, so equal text means an equal item. */
    private static void assertSameItem(AdItem expected, AdItem actual) {
        assertEquals(AdJsonUtils.adConfigToJson(expected), AdJsonUtils.adConfigToJson(actual));
    }

    @Test
    public void itemsAndStatesRoundTrip() {
        AdItem item = item();
        assertSameItem(item, AdJsonUtils.parseAdConfig(AdJsonUtils.adConfigToJson(item)));
        // The same item appears twice in the list, and index 1 is compared, so a parser that read
        // only the first element would fail.
        List<AdItem> items = AdJsonUtils.parseAdConfigList(AdJsonUtils.adConfigListToJson(Arrays.asList(item, item)));
        assertEquals(2, items.size());
        assertSameItem(item, items.get(1));

        AdState state = new AdState();
        state.setItem(item);
        state.setShowTime(1_700_000_000_123L);
        state.setShowCount(4);
        List<AdState> states = AdJsonUtils.parseShowRecordList(AdJsonUtils.adStateListToJson(Collections.singletonList(state)));
        assertEquals(1, states.size());
        assertEquals(1_700_000_000_123L, states.get(0).getShowTime());
        assertEquals(4, states.get(0).getShowCount());
        assertSameItem(item, states.get(0).getItem());
    }

    @Test
    public void malformedInputGivesNull() {
        assertNull(AdJsonUtils.parseAdConfig("not json"));
        assertNull(AdJsonUtils.parseAdConfigList("{}"));
        assertNull(AdJsonUtils.parseShowRecord("[]"));
        assertNull(AdJsonUtils.parseAdDetail(""));
        assertNull(AdJsonUtils.parseAdIdInfo("{"));
        assertNull(AdJsonUtils.parseResult("[1]"));
        assertNull(AdJsonUtils.parseGroupInfo("x"));
        assertNotNull(AdJsonUtils.parseGroupInfo("{}"));
        // An object with both detail keys parses, and an empty object still gives a group info, so
        // null marks a wrong shape and not missing fields.
        assertNotNull(AdJsonUtils.parseAdDetail("{\"o_a_o\":1,\"p_u\":\"u\",\"s_a_d_t\":3000}"));

        // The first element has a count but a string where the nested config belongs; the second
        // element is a number, not an object.
        List<AdState> states = AdJsonUtils.parseShowRecordList("[{\"showTimes\":2,\"a_o\":\"bad\"}, 5]");
        assertEquals(2, states.size());
        assertEquals(2, states.get(0).getShowCount());
        assertNull("a config that fails to parse leaves the item null", states.get(0).getItem());
        assertNull("a malformed element is a null entry", states.get(1));

        // a record without an item is still written, and reads back without one
        AdState back = AdJsonUtils.parseShowRecord(AdJsonUtils.adStateToJson(states.get(0)));
        assertEquals(2, back.getShowCount());
        assertNull(back.getItem());
    }
}
