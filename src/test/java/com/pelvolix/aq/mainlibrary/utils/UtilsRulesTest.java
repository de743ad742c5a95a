/*
 * Calls three utils rules directly, with no screen involved, and pins each one down with example
 * inputs.
 */
package com.pelvolix.aq.mainlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/**
 * Rules the screens rest on: the marquee's random index (both ends reachable, none outside), the
 * feedback contact check and the hot-start debounce.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void randomNumberCoversBothBounds() {
        Set<Integer> seen = new HashSet<>();
        // A value is missed by all 500 draws with chance (2/3)^500, and the set equality also
        // fails on any value outside 0 to 2.
        for (int i = 0; i < 500; i++) {
            seen.add(RandomUntil.getNum(0, 2));
        }
        assertEquals(Set.of(0, 1, 2), seen);
    }

    @Test
    public void contactIsAnEmailAMobileOrAQqNumber() {
        assertTrue(PhoneNumberUtils.isEmail("someone@example.com"));
        assertTrue(PhoneNumberUtils.isMobileNO("13812345678"));
        assertTrue(PhoneNumberUtils.isQQCorrect("10001"));

        assertFalse(PhoneNumberUtils.isEmail("someone@"));
        // 12812345678 has 11 digits yet fails, so the mobile check looks beyond length at the
        // leading digits.
        assertFalse(PhoneNumberUtils.isMobileNO("12812345678"));
        assertFalse(PhoneNumberUtils.isQQCorrect("0123456"));
        assertFalse(PhoneNumberUtils.isQQCorrect("abc"));
    }

    @Test
    public void secondCallWithinTheIntervalIsFast() {
        // After the first call, a call right after it is fast under a 60000 ms interval, while a
        // zero interval is not.
        TimeUtils.isFastClick(0);
        assertTrue(TimeUtils.isFastClick(60_000));
        assertFalse(TimeUtils.isFastClick(0));
    }
}
