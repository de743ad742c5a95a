/*
 * Keeps the Application passed to onCreate in a static field; getContext throws
 * NullPointerException if onCreate has not run yet.
 */
package com.teltezo.application;

import android.app.Application;
import android.content.Context;

public class ApplicationUtils {

    private static Application sInstance = null;

    public static void onCreate(Application application) {
        sInstance = application;
    }

    public static Application getApplication() {
        return sInstance;
    }
    public static Context getContext() {
        return sInstance.getApplicationContext();
    }
}
