package com.teltezo.mmkv;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Makes sure MMKV knows the application before SpMmkv opens its store.
 */
public class MMKVUtil {

    public static void checkInit(Application application) {
        MMKV.initialize(application);
    }
}
