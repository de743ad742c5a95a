/*
 * Hands out one cached KevaStorageApi object per storage name, and that object keeps nothing.
 * getInstance checks for a context, uses a fixed name when the given one is empty, and builds each
 * object once, keeping it in a static map. The getters ignore the default they are passed. If
 * building or caching an object throws, the class switches itself off, and from then on every
 * getInstance call returns null.
 */
package app.galretec.storage;

import android.content.Context;
import android.text.TextUtils;

import adsdk.core.component.storage.keva.base.AppContextProvider;
import adsdk.core.component.storage.keva.base.Keva;
import adsdk.core.component.storage.keva.base.api.KevaStorageApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Stub storage: writes are ignored and reads return null or zero.
 */
public class KevaStorage implements KevaStorageApi {
    /**
     * Keyed by storage name. The first call for a name decides the entry; the multiProcess flag of
     * later calls for that name plays no part.
     */
    private static final Map<String, Keva> cache = new HashMap<>();
    private static volatile boolean initialized = false;
    /**
     * Only the catch in getInstance changes this, and it sets it to false; nothing sets it back to
     * true.
     */
    private static volatile boolean enabled = true;

    public static Keva getInstance(Context context, String name,
            boolean multiProcess) {
        // The context check repeats on each call until one succeeds, using either the passed
        // context or the provider's.
        if (!initialized) {
            initialized = isContextAvailable(context);
        }
        if (TextUtils.isEmpty(name)) {
            name = "tt_ad_sdk_keva";
        }
        if (!enabled) {
            return null;
        }
        try {
            Keva keva = cache.get(name);
            if (keva == null) {
                keva = new KevaStorage(name, multiProcess);
                cache.put(name, keva);
            }
            return keva;
        } catch (Throwable t) {
            enabled = false;
            return null;
        }
    }

    /**
     * A null argument falls back to the provider's context; the result is true if either one is
     * non-null.
     */
    private static boolean isContextAvailable(Context context) {
        context = context != null ? context : AppContextProvider.getContext();
        return context != null;
    }

    private KevaStorage(String name, boolean multiProcess) {
    }

    @Override
    public void putString(String key, String value) {
    }

    @Override
    public void putInt(String key, int value) {
    }

    @Override
    public void putFloat(String key, float value) {
    }

    @Override
    public void putLong(String key, long value) {
    }
    @Override
    public void putBoolean(String key, boolean value) {
    }
    /**
     * Returns null even for a non-null defaultValue, so callers never get their default back.
     */
    @Override
    public String getString(String key, String defaultValue) {
        return null;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return 0;
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return 0;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return 0;
    }
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
      return false;
    }
    @Override
    public void remove(String key) {
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    @Override
    public void clear() {
    }
}
