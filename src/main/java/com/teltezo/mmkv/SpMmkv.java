/*
 * Wraps one multi-process MMKV store in static put and get helpers for primitives, strings and
 * objects serialized with Gson. init opens the store, copies in any SharedPreferences of the same
 * name and then empties them. Every other method first calls checkInit, which opens the store from
 * ApplicationUtils' Application if it is still null but does not import. Objects are kept as JSON
 * text, and an empty string is read as absent. Each init or checkInit call replaces the shared
 * Gson instance.
 */
package com.teltezo.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.teltezo.application.ApplicationUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;

public class SpMmkv {

    /**
     * Serves both as the MMKV id and as the name of the SharedPreferences file that init imports
     * from.
     */
    private static final String SP_NAME = "AqRedPag";

    private static MMKV sMMKV;
    private static Gson sGson;

    public static void init(Application application) {
        MMKVUtil.checkInit(application);
        if (sMMKV == null) {
            synchronized (SpMmkv.class) {
                if (sMMKV == null) {
                    sMMKV = MMKV.mmkvWithID(SP_NAME, MMKV.MULTI_PROCESS_MODE);
                    // Runs only when this call opened the store; if checkInit opened it first, the
                    // import is skipped.
                    importSharedPreferences(application);
                }
            }
        }

        sGson = new Gson();
    }

    private static void checkInit() {
        MMKVUtil.checkInit(ApplicationUtils.getApplication());
        if (sMMKV == null) {
            synchronized (SpMmkv.class) {
                if (sMMKV == null) {
                    sMMKV = MMKV.mmkvWithID(SP_NAME, MMKV.MULTI_PROCESS_MODE);
                }
            }
        }

        sGson = new Gson();
    }

    private static void importSharedPreferences(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            sMMKV.importFromSharedPreferences(sp);
            // Clearing after the import means a later process start finds nothing left to import.
            sp.edit().clear().apply();
        } catch (Exception e) {
        }
    }

    public static <T> void put(String key, T pojo) {
        try {
            // Failures from checkInit are only printed; the call goes on with sMMKV as it stands.
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The pojo is stored as its Gson JSON text, so getString on the same key returns that
        // text; a null pojo becomes the text null.
        sMMKV.encode(key, sGson.toJson(pojo));
    }

    public static void put(String key, int value) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sMMKV.encode(key, value);
    }

    public static void put(String key, long value) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sMMKV.encode(key, value);
    }

    public static void put(String key, float value) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sMMKV.encode(key, value);
    }

    public static void put(String key, String value) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sMMKV.encode(key, value);
    }

    public static void put(String key, boolean value) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sMMKV.encode(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeInt(key, defaultValue);
    }

    public static int getInt(String key) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeInt(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeLong(key, defaultValue);
    }


    public static long getLong(String key) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeLong(key, 0);
    }

    public static String getString(String key, String defaultValue) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeString(key, defaultValue);

    }

    public static String getString(String key) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This empty-string default is what getObj and getGenericObj treat as a missing key.
        return sMMKV.decodeString(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeBool(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeBool(key, false);
    }

    public static <T> T getGenericObj(String key, Type type) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing key and a stored empty string both come back as the empty string, so both
        // return null.
        String content = getString(key);
        if ("".equals(content)) {
            return null;
        }
        // A JsonSyntaxException from malformed text reaches the caller here, unlike in getObj.
        return sGson.fromJson(content, type);
    }

    public static <T> T getObj(String key, Class<T> classOfT) {
        try {
            checkInit();
            String content = getString(key);
            if ("".equals(content)) {
                return null;
            }
            // Malformed JSON is caught below and yields null. Other exceptions, including any from
            // checkInit, reach the caller.
            return sGson.fromJson(content, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e("SpMmkv", "remove key is null!");
            return;
        }
        // Delegates with commit false, so the apply() branch is taken.
        remove(key, false);
    }

    public static void remove(String key, boolean commit) {
        if (TextUtils.isEmpty(key)) {
            Log.e("SpMmkv", "remove key is null!");
            return;
        }
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (commit) {
            sMMKV.remove(key).commit();
        } else {
            sMMKV.remove(key).apply();
        }
    }

    public static float getFloat(String key, float defaultValue) {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sMMKV.decodeFloat(key, defaultValue);
    }

    public static void clear() {
        try {
            checkInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every key in this store, including values imported from SharedPreferences.
        sMMKV.clearAll();
    }


}
