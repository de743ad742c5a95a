/*
 * Loads a splash ad and shows it in a given container as soon as it loads. Each load resolves the
 * slot id and destroys any earlier SplashAdWrapper before building a new one. It wires a load
 * callback that shows the ad or reports the failure, and a display listener that forwards events
 * to SplashAdCallback and reports exposure and clicks with the ad network's ecpm details. The
 * start is reported, and then the load is issued. The activity is held only weakly, so every get()
 * may yield null once the activity is gone.
 */
package androidx.support.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * 开屏
 */
public class SplashAdLoader {
    private SplashAdWrapper splashAd;
    private final WeakReference<Activity> activityRef;


    public SplashAdLoader(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void load(FrameLayout adContainer, String adSlotId, String scene, SplashLoadCallback loadListener, SplashAdCallback splashListener) {
        // An empty or null slot id falls back to the stored splash id. Example: "" uses
        // getSplashAdId(), while "abc" is used as given. The resolved id is the one reported in
        // every event.
        String realSlotId = TextUtils.isEmpty(adSlotId) ? AdShowState.getInstance().getStoredAdInfo().getSplashAdId() : adSlotId;
        // A new load replaces the previous ad, which is destroyed with its pending config callback.
        if (this.splashAd != null) this.splashAd.destroy();
        this.splashAd = new SplashAdWrapper(activityRef.get(), realSlotId);
        GMSplashAdLoadCallback loadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                EventReporter.AdEventReporter.reportSplashSuccess(scene, realSlotId);
                // The ad is shown in the container automatically on success, with whatever
                // activity the weak reference still holds.
                splashAd.showAd(activityRef.get(), adContainer);
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // Load failures reach the listener with the error message and are also reported as
                // a splash failure.
                if(loadListener != null) loadListener.onLoadFail(adError.message);
                EventReporter.AdEventReporter.reportSplashFail(scene, realSlotId, adError.message);
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout reaches the listener with a null reason and no failure report is sent.
                if(loadListener != null) loadListener.onLoadFail(null);
            }
        };

        splashAd.setLoadCallback(loadCallback);
        this.splashAd.setSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                if(splashListener != null) splashListener.onShow();
                // adnName and networkRitId stay null when no ecpm info is available yet.
                GMAdEcpmInfo ecpmInfo = splashAd.getEcpmInfo();
                String adnName = null;
                String networkRitId = null;
                if(ecpmInfo != null) {
                    GMAdEcpmInfo showEcpm = splashAd.getEcpmInfo();
                    if(showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }

                // Exposure is reported even when no ecpm info exists, with a null network id and
                // name.
                EventReporter.AdEventReporter.reportSplashExposure(scene, realSlotId, networkRitId, adnName, EcpmUtils.getEcpmValue(splashAd.getEcpmInfo()));
            }

            // Only the listener is told. No failure report is sent for a show failure.
            @Override
            public void onAdShowFail(AdError adError) {
                // A loaded ad that cannot be shown ends the splash like a failed load.
                if(loadListener != null) loadListener.onLoadFail(adError.message);
            }

            @Override
            public void onAdClicked() {
                // The click is forwarded before it is reported. The network details are looked up
                // the same way as for exposure.
                if (splashListener != null) {
                    splashListener.onClick();
                }
                GMAdEcpmInfo ecpmInfo = splashAd.getEcpmInfo();
                String adnName = null;
                String networkRitId = null;
                if(ecpmInfo != null) {
                    GMAdEcpmInfo showEcpm = splashAd.getEcpmInfo();
                    if(showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }

                EventReporter.AdEventReporter.reportAdClick(scene, realSlotId, networkRitId, adnName);

            }

            @Override
            public void onAdDismiss() {
                if (splashListener != null) {
                    splashListener.onDismiss();
                }
            }

            @Override
            public void onAdSkip() {
            }
        });

        // Reported before the load is issued, so this start event is sent ahead of that load's
        // success or failure report.
        EventReporter.AdEventReporter.reportSplashStart(scene, realSlotId);

        this.splashAd.load(this.activityRef.get());
    }
}
