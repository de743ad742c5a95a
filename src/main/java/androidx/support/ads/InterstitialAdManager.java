/*
 * Wraps one interstitial ad object for a single slot and scene, driving load and display and
 * relaying SDK callbacks to an optional load listener and show listener while reporting start,
 * success, failure, exposure and click events. The callbacks are installed when the SDK object is
 * created and read the listener fields and showAfterLoad when each event fires, so the most
 * recently set listeners receive events. loadAndShow sets showAfterLoad so the cached callback
 * displays the ad; the plain load methods clear it, so a later load cancels a pending auto-show.
 */
package androidx.support.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

import java.lang.ref.WeakReference;

public class InterstitialAdManager {
    private final String slotId;
    private final String scene;
    private final WeakReference<Activity> activityRef;
    private InterstitialAdManager2 interstitialAd;
    private AdLoadListener loadListener;
    private InterstitialAdListener showListener;
    /**
     * Set only by loadAndShow and cleared by the other load paths, so the cached callback displays
     * the ad only for a loadAndShow request.
     */
    private boolean showAfterLoad;

    public InterstitialAdManager(Activity activity, String slotId, String scene) {
        this.activityRef = new WeakReference<>(activity);
        // A null or empty slot id falls back to the stored full-screen video slot id, which the
        // SDK object and every report then use.
        this.slotId = TextUtils.isEmpty(slotId) ? AdShowState.getInstance().getStoredAdInfo().getFullScreenVideoAdId() : slotId;
        this.scene = scene;
        this.showAfterLoad = false;
        createInterstitialAd(activity);
    }

    /**
     * If the ad is already ready, the listener is stored but no load starts, so onAdLoaded is not
     * called for this request.
     */
    public void loadAdWithListener(Activity activity, AdLoadListener listener) {
        showAfterLoad = false;
        if (interstitialAd == null) {
            createInterstitialAd(activity);
        }
        loadListener = listener;
        if (isAdReady()) {
            return;
        }
        EventReporter.AdEventReporter.reportInterstitialStart(scene, slotId);
        interstitialAd.load(activity);
    }

    public boolean isAdReady() {
        if (interstitialAd == null) {
            return false;
        } else {
            return interstitialAd.isReady();
        }
    }

    /**
     * Shows only when ready; a null activity falls back to the weakly held constructor activity,
     * which may itself be null once collected.
     */
    public void showLoadedAd(Activity activity) {
        if (interstitialAd == null) {
            createInterstitialAd(activity);
        }
        if (interstitialAd.isReady()) {
            interstitialAd.show(activity == null ? getActivity() : activity);
        }
    }

    public void loadAd(Activity activity) {
        showAfterLoad = false;
        if (interstitialAd == null) {
            createInterstitialAd(activity);
        }
        if (isAdReady()) {
            return;
        }
        EventReporter.AdEventReporter.reportInterstitialStart(scene, slotId);
        interstitialAd.load(activity);
    }

    /**
     * Stores the show listener even when nothing is ready, so it receives events from a later
     * show; with no ready ad nothing is displayed and no load starts.
     */
    public void showAdWithListener(Activity activity, InterstitialAdListener listener) {
        if (interstitialAd == null) {
            createInterstitialAd(activity);
        }
        showListener = listener;
        if (isAdReady()) {
            interstitialAd.show(activity);
        }
    }

    public void loadAndShow(Activity activity, AdLoadListener loadListener, InterstitialAdListener showListener) {
        showAfterLoad = true;
        if (interstitialAd == null) {
            createInterstitialAd(activity);
        }
        this.loadListener = loadListener;
        this.showListener = showListener;
        // A ready ad is shown at once; showAfterLoad stays true until a later load call clears it.
        if (isAdReady()) {
            showLoadedAd(activity);
            return;
        }
        EventReporter.AdEventReporter.reportInterstitialStart(scene, slotId);
        interstitialAd.load(activity);
    }

    /**
     * Each call replaces the SDK object and its callbacks; the callbacks capture the activity
     * passed here and use it for the auto-show after caching.
     */
    private void createInterstitialAd(Activity activity) {
        interstitialAd = new InterstitialAdManager2(activity, slotId, 1);
        interstitialAd.setLoadCallback(new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {

            }

            @Override
            public void onInterstitialFullCached() {
                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }
                EventReporter.AdEventReporter.reportFullScreenVideoSuccess(scene, slotId);
                if (showAfterLoad) {
                    showLoadedAd(activity);
                }
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                if (loadListener != null) {
                    loadListener.onAdLoadFailed(adError);
                }
                EventReporter.AdEventReporter.reportInterstitialFail(scene, slotId, adError.toString());
            }
        });
        interstitialAd.setListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                // 插屏广告展示
                if (showListener != null) {
                    showListener.onAdShow();
                }
                // Network name and placement id stay null when the SDK has no eCPM info for this
                // show, and are reported as null.
                String adnName = null;
                String networkRitId = null;
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                if (showEcpm != null) {
                    showEcpm = interstitialAd.getShowEcpm();
                    if (showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }
                EventReporter.AdEventReporter.reportInterstitialExposure(scene, slotId, networkRitId, adnName, EcpmUtils.getEcpmValue(interstitialAd.getShowEcpm()));
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                // 插屏广告展示失败


            }

            @Override
            public void onInterstitialFullClick() {
                // 插屏广告点击
                if (showListener != null) {
                    showListener.onAdClick();
                }
                String adnName = null;
                String networkRitId = null;
                GMAdEcpmInfo showEcpm = interstitialAd.getShowEcpm();
                if (showEcpm != null) {
                    showEcpm = interstitialAd.getShowEcpm();
                    if (showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }
                EventReporter.AdEventReporter.reportAdClick(scene, slotId, networkRitId, adnName);
            }

            @Override
            public void onInterstitialFullClosed() {
                // 插屏广告关闭
                if (showListener != null) {
                    // Closing is only forwarded; no report is sent for it.
                    showListener.onAdClose();
                }
            }

            @Override
            public void onAdLeftApplication() {
                // 插屏广告离开应用


            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onSkippedVideo() {


            }

            @Override
            public void onVideoComplete() {

                if (showListener != null) {
                    showListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {

                if (showListener != null) {
                    showListener.onVideoError();
                }
            }

            // Reward verification is not forwarded, and this class does not call the show
            // listener's onAdReward anywhere.
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // 插屏广告奖励验证结果


            }
        });
    }

    private Activity getActivity() {
        return activityRef.get();
    }
}
