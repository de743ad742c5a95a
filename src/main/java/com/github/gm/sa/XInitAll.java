package com.github.gm.sa;

import android.content.Context;

import androidx.support.ads.AppHolder;

import com.github.gm.device.event.DeviceInfoManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Consent start: the parts that may only run after the user has accepted the agreement are started
 * from onUserAgree.
 */
public class XInitAll {

    private static volatile XInitAll instance;

    /** Canonical names of the activities the app has registered here. */
    private final Set<String> acts = new CopyOnWriteArraySet<>();

    private XInitAll() {
    }

    public static XInitAll getInstance() {
        if (instance == null) {
            synchronized (XInitAll.class) {
                if (instance == null) {
                    instance = new XInitAll();
                }
            }
        }
        return instance;
    }

    public void addAct(String actName) {
        acts.add(actName);
    }

    /**
     * Starts the device and environment collection (identifier service, first load, periodic
     * refresh); the app id is the package name.
     */
    public void onUserAgree() {
        Context context = AppHolder.getContext();
        DeviceInfoManager.getInstance().init(context, context.getPackageName());
    }
}
