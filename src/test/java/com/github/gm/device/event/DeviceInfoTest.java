/*
 * Runs device and environment info collection under Robolectric and checks what lands in
 * SharedPrefsHelper. DeviceInfoCache and EnvInfoCache each stamp their last load. Under five
 * minutes, stored copies win and a missing value is read and stored; past that, everything is read
 * again. The secret is checked as the identifier's MD5, or as a hex value when no identifier
 * exists.
 */
package com.github.gm.device.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.support.ads.SharedPrefsHelper;
import androidx.support.ads.TimeUtils2;

import com.github.gm.sa.XInitAll;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Context context;
    private SharedPrefsHelper prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = SharedPrefsHelper.get(context);
        // Clearing removes stamps and stored copies written by earlier tests, so every load below
        // starts from an empty store.
        prefs.clear();
        // A fresh manager stamp keeps the refresh threads of earlier inits idle.
        prefs.putString("key_info_cache_time", String.valueOf(System.currentTimeMillis()));
    }

    @Test
    public void userAgreeStartsCollectionOfDeviceAndEnvironmentWithOaidAndSecret() {
        // A fixed Android ID makes the results predictable: the OAID is expected to equal it and
        // the secret to be its MD5.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

        // By the time onUserAgree returns, it has stamped both caches and stored model, OS
        // version, Android ID and boot time.
        XInitAll.getInstance().onUserAgree();

        assertFalse(prefs.getString("key_dev_info_cache_time").isEmpty());
        assertFalse(prefs.getString("key_env_info_cache_time").isEmpty());
        assertEquals(Build.MODEL, prefs.getString("model"));
        assertEquals(Build.VERSION.RELEASE, prefs.getString("osVersion"));
        assertEquals("9774d56d682e549c", prefs.getString("androidID"));
        assertFalse(prefs.getString("bootTime").isEmpty());
        assertEquals("9774d56d682e549c", DeviceInfoManager.getInstance().getOaid());
        String md5 = TimeUtils2.md5("9774d56d682e549c");
        assertEquals(md5, prefs.getString("deOaid"));
        assertEquals(md5, prefs.getString("secret"));
        assertEquals(md5, DeviceInfoCollector.getInstance().getDeviceInfo().getSecret());
    }

    @Test
    public void withoutAnIdentifierTheSecretFallsBackAndIsStored() {
        // With no Android ID the OAID stays empty, so only the secret's form (32 lowercase hex
        // digits) and its storage can be checked.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);

        DeviceInfoCollector.getInstance().load(context);

        DeviceInfoCache info = DeviceInfoCollector.getInstance().getDeviceInfo();
        assertEquals("", info.getOaid());
        assertTrue(info.getSecret().matches("[0-9a-f]{32}"));
        assertEquals(info.getSecret(), prefs.getString("secret"));
    }

    @Test
    public void deviceLoadUsesStoredCopiesForFiveMinutes() {
        DeviceInfoCache info = DeviceInfoCollector.getInstance().getDeviceInfo();
        prefs.putString("key_dev_info_cache_time", String.valueOf(System.currentTimeMillis()));
        prefs.putString("secret", "s1");
        prefs.putString("oaid", "o1");
        prefs.putString("deOaid", "d1");

        // Fresh stamp: stored copies are used and a missing one is read from the device and stored.
        info.load(context);
        // With no stored model, the fresh stamp still reads Build.MODEL and stores it, while oaid
        // and secret come from the stored o1 and s1.
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(Build.MODEL, prefs.getString("model"));
        assertEquals("o1", info.getOaid());
        assertEquals("s1", info.getSecret());
        prefs.putString("model", "StoredModel");
        info.load(context);
        assertEquals("StoredModel", info.getModel());

        // Stamp older than five minutes: everything is read again.
        prefs.putString("key_dev_info_cache_time", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000L));
        // Six minutes back is 360000 ms, past the 300000 ms window, so StoredModel is ignored and
        // Build.MODEL is read and stored again.
        info.load(context);
        assertEquals(Build.MODEL, info.getModel());
        assertEquals(Build.MODEL, prefs.getString("model"));

        // A stamp that is not a number leaves the values as they were.
        prefs.putString("key_dev_info_cache_time", "x1");
        prefs.putString("model", "Other");
        // With stamp x1 the stored Other is not picked up, and the model keeps the value from the
        // previous load.
        info.load(context);
        assertEquals(Build.MODEL, info.getModel());
    }

    @Test
    public void environmentLoadUsesStoredCopiesForFiveMinutes() {
        EnvInfoCache env = new EnvInfoCache();
        // A new EnvInfoCache with no stamp reads from the device, stores bootTime and writes its
        // own stamp.
        env.load(context);
        String bootTime = prefs.getString("bootTime");
        assertFalse(bootTime.isEmpty());
        assertEquals(bootTime, env.getBootTime());
        assertFalse(prefs.getString("key_env_info_cache_time").isEmpty());

        prefs.putString("isp", "StoredIsp");
        prefs.putString("bootTime", "42");
        prefs.putString("cname", "c1");
        env.load(context);
        assertEquals("StoredIsp", env.getIsp());
        assertEquals("42", env.getBootTime());
        assertEquals("c1", env.getCname());

        prefs.putString("key_env_info_cache_time", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000L));
        env.load(context);
        // Past the window, isp matches TimeUtils2.getIsp again and the stored 42 no longer wins.
        assertEquals(TimeUtils2.getIsp(context), env.getIsp());
        assertFalse("42".equals(env.getBootTime()));
    }
}
