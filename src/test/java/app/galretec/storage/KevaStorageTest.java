/*
 * Checks that KevaStorage.getInstance keeps one Keva per store name, and that a null name, an
 * empty name and "tt_ad_sdk_keva" all resolve to one shared default store.
 */
package app.galretec.storage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import adsdk.core.component.storage.keva.base.Keva;

@RunWith(RobolectricTestRunner.class)
public class KevaStorageTest {

    @Test
    public void oneInstancePerNameAndBlankNamesShareTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        Keva first = KevaStorage.getInstance(context, "ad_store", false);
        assertNotNull(first);
        // The same name returns the cached instance even with a null context and the flag flipped,
        // so neither argument changes which instance a known name gets.
        assertSame(first, KevaStorage.getInstance(null, "ad_store", true));
        assertNotSame(first, KevaStorage.getInstance(context, "other_store", false));
        assertSame(KevaStorage.getInstance(context, null, false), KevaStorage.getInstance(context, "", false));
        assertSame(KevaStorage.getInstance(context, "", false), KevaStorage.getInstance(context, "tt_ad_sdk_keva", false));
    }
}
