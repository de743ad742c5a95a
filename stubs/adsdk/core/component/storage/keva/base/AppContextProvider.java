/*
 * Stands in for the Keva storage API's context holder (adsdk.core.component.storage.keva.base.AppContextProvider):
 * it hands on the application that ApplicationUtils holds (null before Application.onCreate).
 */
package adsdk.core.component.storage.keva.base;

import android.content.Context;

import com.teltezo.application.ApplicationUtils;

public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getContext() {
        return ApplicationUtils.getApplication();
    }
}
