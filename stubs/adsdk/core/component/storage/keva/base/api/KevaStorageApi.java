/*
 * Stands in for the Keva storage API's interface (adsdk.core.component.storage.keva.base.api.KevaStorageApi):
 * the members a storage implements, nothing more.
 */
package adsdk.core.component.storage.keva.base.api;

import adsdk.core.component.storage.keva.base.Keva;

import java.util.Map;

public interface KevaStorageApi extends Keva {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putFloat(String key, float value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    String getString(String key, String defaultValue);

    float getFloat(String key, float defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    void remove(String key);

    Map<String, ?> getAll();

    void clear();
}
