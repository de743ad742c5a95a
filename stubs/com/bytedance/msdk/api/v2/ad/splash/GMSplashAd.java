/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/**
 * A splash ad. A load for an ad unit id succeeds, an empty id fails. A show puts a plain splash view
 * into the container and reports shown; tapping it is a click, tapping its skip label skips, and
 * after SHOW_MILLIS it dismisses itself.
 */
public class GMSplashAd {
    private static final long SHOW_MILLIS = 5000;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;
    private boolean dismissed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        if (TextUtils.isEmpty(adUnitId)) {
            if (callback != null) {
                callback.onSplashAdLoadFail(new AdError(40001, "ad unit id is empty"));
            }
            return;
        }
        ready = true;
        if (callback != null) {
            callback.onSplashAdLoadSuccess();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        dismissed = false;
        FrameLayout splashView = new FrameLayout(container.getContext());
        splashView.setBackgroundColor(Color.rgb(0x25, 0x5D, 0xA8));
        TextView label = new TextView(container.getContext());
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(28);
        splashView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        skip.setPadding(24, 12, 24, 12);
        splashView.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        skip.setOnClickListener(v -> {
            if (listener != null && !dismissed) {
                listener.onAdSkip();
            }
            dismiss();
        });
        container.removeAllViews();
        container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showEcpm = new GMAdEcpmInfo(adUnitId);
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (listener != null) {
            listener.onAdDismiss();
        }
    }

    /**
     * Null until the ad has been shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public void destroy() {
        ready = false;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
