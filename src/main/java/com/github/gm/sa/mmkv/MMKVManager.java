/*
 * Static facade over SpMmkv for booleans, ints, longs, floats and strings. Every method passes its
 * arguments unchanged to the SpMmkv overload of the same shape and returns its result. Keys are
 * therefore shared with any code that calls SpMmkv directly, such as RedPagApplication, which
 * calls SpMmkv.init.
 */
package com.github.gm.sa.mmkv;

import com.teltezo.mmkv.SpMmkv;

/**
 * The ad code's key-value calls, kept in the same MMKV store as SpMmkv.
 */
public class MMKVManager {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SpMmkv.getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return SpMmkv.getLong(key, defaultValue);
    }

    /**
     * No default is passed here, so the value for a missing key is whatever SpMmkv's one-argument
     * getLong returns.
     */
    public static long getLong(String key) {
        return SpMmkv.getLong(key);
    }

    public static int getInt(String key, int defaultValue) {
        return SpMmkv.getInt(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return SpMmkv.getFloat(key, defaultValue);
    }

    public static String getString(String key) {
        return SpMmkv.getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return SpMmkv.getString(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        SpMmkv.put(key, value);
    }

    public static void put(String key, int value) {
        SpMmkv.put(key, value);
    }

    public static void put(String key, long value) {
        SpMmkv.put(key, value);
    }

    public static void put(String key, float value) {
        SpMmkv.put(key, value);
    }

    public static void put(String key, String value) {
        SpMmkv.put(key, value);
    }
}
