/*
 * Manages one native ad for a slot and scene in the same way as NativeAdManager, but loads through
 * NativeAdLoader2, renders through NativeAdRenderer and reports under the native event names. The
 * constructor only builds the loader; show() or setCallback() sends the request, and the outcome
 * reaches the NativeAdListener. show(container, listener) passes the held ad to the renderer. It
 * wraps the caller's NativeAdListener2 so that exposure and clicks are reported, and so that a
 * dislike click empties the container and destroys the ad. The activity is held weakly, so
 * getActivity() can return null.
 */
package androidx.support.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdManagerV2 {
    private final WeakReference<Activity> activityRef;
    private final String slotId;
    private NativeAdLoader2 loader;
    private NativeAdListener callback;
    private GMNativeAd nativeAd;
    private NativeAdListener2 interactionCallback;
    private final String sceneId;

    public NativeAdManagerV2(Activity activity, String slotId, String sceneId) {
        this.activityRef = new WeakReference<>(activity);
        // An empty or null slotId uses the native ad id stored in AdShowState.
        this.slotId = TextUtils.isEmpty(slotId) ? AdShowState.getInstance().getStoredAdInfo().getNativeAdId() : slotId;
        this.sceneId = sceneId;
        loadNativeAd();
    }

    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }

    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    /**
     * Drops the previous loader and ad, then builds a loader for one ad; nothing is requested
     * until show() or setCallback() runs.
     */
    private void loadNativeAd() {
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        loader = new NativeAdLoader2(activityRef.get(), slotId, 1, 2);
        loader.setLoadCallback(new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {

                // An empty list counts as a failure with a null error, and neither success nor
                // failure is reported to EventReporter.
                if (list.size() <= 0) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                    return;
                }
                // The older ad is destroyed before it is replaced, so only one ad is held at a
                // time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                // Only the first ad is kept; the loader asked for one.
                nativeAd = list.get(0);

                if (callback != null) {
                    callback.onSuccess();
                }

                EventReporter.AdEventReporter.reportNativeSuccess(sceneId, slotId);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                if (callback != null) {
                    callback.onFail(adError);
                }

                EventReporter.AdEventReporter.reportNativeFail(sceneId, slotId, adError.toString());
            }
        });

    }

    public void show() {
        // Rebuilds the loader after destroy(); every call sends a new request and a new start
        // report.
        if (loader == null) {
            loadNativeAd();
        }

        if (loader == null) {
            return;
        }

        loader.load(getActivity());

        EventReporter.AdEventReporter.reportNativeStart(sceneId, slotId);
    }

    /**
     * The ad and the loader are destroyed; the nativeAd reference is kept until the next load
     * replaces it, and the next show() or setCallback() makes a new loader.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
    }

    public void setCallback(NativeAdListener callback) {
        // Unlike in NativeAdManager, a null callback is stored too, which clears the previous one.
        this.callback = callback;

        if (loader == null) {
            loadNativeAd();
        }

        if (loader == null) {
            return;
        }

        // Each call requests again, so using both show() and setCallback() sends two requests.
        loader.load(getActivity());

        EventReporter.AdEventReporter.reportNativeStart(sceneId, slotId);
    }

    public void show(ViewGroup container, NativeAdListener2 interactionCallback) {

        // Passes the ad held at this moment, which is null until a load succeeds; call this after
        // onSuccess.
        NativeAdRenderer.renderAd(getActivity(), container, nativeAd, new NativeAdListener2() {
            @Override
            public void onAdShow() {
                if (interactionCallback != null) {
                    interactionCallback.onAdShow();
                }

                // Network name and id stay null when the SDK returns no show eCPM info.
                GMAdEcpmInfo ecpmInfo = nativeAd.getShowEcpm();

                String adnName = null;
                String networkRitId = null;

                if (ecpmInfo != null) {
                    GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
                    if (showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }

                EventReporter.AdEventReporter.reportNativeExposure(sceneId, slotId, networkRitId, adnName, EcpmUtils.getEcpmValue(nativeAd.getShowEcpm()));
            }

            @Override
            public void onAdClick() {
                if (interactionCallback != null) {
                    interactionCallback.onAdClick();
                }
                String adnName = null;
                String networkRitId = null;

                // Click reports carry the same network name and id, but no eCPM value.
                GMAdEcpmInfo ecpmInfo = nativeAd.getShowEcpm();

                if (ecpmInfo != null) {
                    GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
                    if (showEcpm != null) {
                        adnName = showEcpm.getAdnName();
                        networkRitId = showEcpm.getAdNetworkRitId();
                    }
                }

                EventReporter.AdEventReporter.reportAdClick(sceneId, slotId, networkRitId, adnName);
            }

            @Override
            public void onDislikeClick() {
                if (interactionCallback != null) {
                    interactionCallback.onDislikeClick();
                }

                // A dislike click empties the container and then destroys the ad and loader.
                if (container != null) {
                    container.removeAllViews();
                }

                destroy();
            }
        });

    }

    /**
     * Returns null once the activity has been garbage-collected.
     */
    private Activity getActivity() {
        return this.activityRef.get();
    }

}
