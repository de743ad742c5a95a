/*
 * Drives one rewarded-video ad for a code id and a scene. It builds a RewardVideoAd wrapper, loads
 * it, shows it when ready, and forwards SDK callbacks to the caller's load and interaction
 * listeners. Along the way it reports start, success, failure, exposure and click events through
 * EventReporter. The listeners and the showWhenLoaded flag are fields read by the callbacks built
 * in createRewardVideoAd, so whichever listener was set last receives the events. preload and load
 * only fetch, while loadAndShow fetches and then shows from the cached callback, or shows at once
 * if an ad is already ready.
 */
package androidx.support.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.lang.ref.WeakReference;

public class RewardAdManager {
    /**
     * Held weakly. It is used only as the fallback when show gets a null activity, or when the
     * callbacks captured a null one.
     */
    private final WeakReference<Activity> activityRef;
    private final String codeId;
    private final String scene;
    private RewardAdLoadListener loadListener;
    private RewardAdInteractionListener interactionListener;
    /**
     * Only loadAndShow sets this true, and preload and load set it false. The cached callback
     * reads it to decide whether to show right after caching.
     */
    private boolean showWhenLoaded;
    private RewardVideoAd rewardVideoAd;

    public RewardAdManager(Activity activity, String codeId, String scene) {
        this.activityRef = new WeakReference<>(activity);
        // A null or empty codeId falls back to the reward video id from AdShowState's stored ad
        // info.
        this.codeId = TextUtils.isEmpty(codeId) ? AdShowState.getInstance().getStoredAdInfo().getRewardVideoAdId() : codeId;
        this.scene = scene;
        this.showWhenLoaded = false;
        createRewardVideoAd(activity);
    }

    /**
     * Replaces the interaction listener even when nothing can be shown. If no ad is ready, this
     * returns silently and does not start a load.
     */
    public void show(Activity activity,  RewardAdInteractionListener listener) {
        if (rewardVideoAd == null) {
            createRewardVideoAd(activity);
        }
        this.interactionListener = listener;
        if (isReady()) {
            if (activity == null) {
                activity = getActivity();
            }
            // A null activity falls back to the weakly held one, which may itself be null by then.
            rewardVideoAd.showAd(activity);
        }
    }


    public boolean isReady() {
        // Returns false while there is no wrapper; otherwise it defers to the wrapper's own
        // readiness.
        return rewardVideoAd == null ? false : rewardVideoAd.isReady();
    }

    /**
     * Keeps whatever interaction listener was set before, so show, click and close events go to
     * that one.
     */
    public void show(Activity activity) {
        if (rewardVideoAd == null) {
            createRewardVideoAd(activity);
        }
        if (isReady()) {
            if (activity == null) {
                activity = getActivity();
            }
            rewardVideoAd.showAd(activity);
        }
    }

    /**
     * Leaves the load listener as it was and turns off auto-show. When an ad is already ready, it
     * returns with no start report and no new load.
     */
    public void preload(Activity activity) {
        showWhenLoaded = false;
        if (rewardVideoAd == null) {
            createRewardVideoAd(activity);
        }
        if (isReady()) {
            return;
        }
        EventReporter.AdEventReporter.reportRewardVideoStart(scene, codeId);
        rewardVideoAd.load(activity);
    }

    /**
     * Installs the listener before the readiness check, so the listener is kept even when an ad is
     * already ready. In that case no load starts and this call produces no cached callback.
     */
    public void load(Activity activity, RewardAdLoadListener listener) {
        showWhenLoaded = false;
        if (rewardVideoAd == null) {
            createRewardVideoAd(activity);
        }
        this.loadListener = listener;
        if (isReady()) {
            return;
        }
        EventReporter.AdEventReporter.reportRewardVideoStart(scene, codeId);
        rewardVideoAd.load(activity);
    }

    public void loadAndShow(Activity activity,
                           RewardAdLoadListener listener,
                          RewardAdInteractionListener interactionListener) {
        // Setting the flag first ensures a load that finishes later still triggers the show.
        showWhenLoaded = true;
        if (rewardVideoAd == null) {
            createRewardVideoAd(activity);
        }
        this.loadListener = listener;
        this.interactionListener = interactionListener;
        if (isReady()) {
            // When an ad is already ready, it is shown at once, with no load, no start report and
            // no cached callback to the load listener.
            show(activity, this.interactionListener);
        } else {
            // Example: with nothing ready, the flag is true, the start is reported and a load
            // begins. When the cached callback fires, it notifies the load listener, reports
            // success, then calls show, which uses the interaction listener stored above.
            EventReporter.AdEventReporter.reportRewardVideoStart(scene, codeId);
            rewardVideoAd.load(activity);
        }
    }

    /**
     * Each call replaces rewardVideoAd and registers fresh callbacks. The activity captured here
     * is the one the cached callback shows on, falling back to the weak reference when it is null.
     */
    private void createRewardVideoAd(final Activity activity) {
        rewardVideoAd = new RewardVideoAd(activity, codeId, 1);
        
        rewardVideoAd.setLoadCallback(new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // 广告物料加载完成
            }

            @Override
            public void onRewardVideoCached() {
                if (loadListener != null) {
                    loadListener.onRewardVideoCached();
                }
                // Success is reported after the load listener runs and before any auto-show.
                EventReporter.AdEventReporter.reportRewardVideoSuccess(scene, codeId);
                if (showWhenLoaded) {
                    show(activity == null ? getActivity() : activity);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                if (loadListener != null) {
                    // The error reaches both the listener and the failure report as its toString
                    // text.
                    loadListener.onRewardVideoLoadFail(adError.toString());
                }
                EventReporter.AdEventReporter.reportRewardVideoFail(scene, codeId, adError.toString());
            }
        });

        // 设置激励视频广告监听
        rewardVideoAd.setRewardListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                if (interactionListener != null) {
                    interactionListener.onRewardedAdShow();
                }
                // 上报广告展示
                String ritId = null;
                String adnName = null;
                // Network name and rit id stay null when there is no eCPM info. The eCPM value
                // itself is computed by EcpmUtils from the same info.
                if (rewardVideoAd.getEcpmInfo() != null) {
                    GMAdEcpmInfo ecpmInfo = rewardVideoAd.getEcpmInfo();
                    if (ecpmInfo != null) {
                        adnName = ecpmInfo.getAdnName();
                        ritId = ecpmInfo.getAdNetworkRitId();
                    }
                }
                EventReporter.AdEventReporter.reportRewardVideoExposure(scene, codeId, ritId, adnName,  EcpmUtils.getEcpmValue(rewardVideoAd.getEcpmInfo()));
            }

            @Override
            public void onRewardClick() {
                if (interactionListener != null) {
                    interactionListener.onRewardClick();
                }
                // 上报广告点击
                String ritId = null;
                String adnName = null;
                if (rewardVideoAd.getEcpmInfo() != null) {
                    GMAdEcpmInfo ecpmInfo = rewardVideoAd.getEcpmInfo();
                    if (ecpmInfo != null) {
                        adnName = ecpmInfo.getAdnName();
                        ritId = ecpmInfo.getAdNetworkRitId();
                    }
                }
                // The click report carries the same network fields as the exposure report but no
                // eCPM value.
                EventReporter.AdEventReporter.reportAdClick(scene, codeId, ritId, adnName);
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardedAdClosed() {
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                }
            }
            
            @Override
            public void onVideoError() {
                if (interactionListener != null) {
                    interactionListener.onVideoError();
                }
                // Playback errors use the same failure report as load failures, but carry no error
                // text.
                EventReporter.AdEventReporter.reportRewardVideoFail(scene, codeId, "");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The RewardItem is not passed on; the listener learns only that verification
                // happened.
                if (interactionListener != null) {
                    interactionListener.onRewardVerify();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
            }
        });
    }

    /**
     * May return null once the activity given to the constructor has been garbage-collected.
     */
    private Activity getActivity() {
        return activityRef.get();
    }
}
