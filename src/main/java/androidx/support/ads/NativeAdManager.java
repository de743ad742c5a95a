/*
 * Manages one native express ad for a slot and scene. It owns a NativeAdLoader, keeps the single
 * ad that loader returns, and reports start, success, failure, exposure and click events through
 * EventReporter. The constructor only builds the loader; show() or setCallback() sends the
 * request, and the result reaches the NativeAdCallback. show(container, callback) then hands the
 * stored ad to NativeExpressRenderer and wraps the caller's callback to add reporting and
 * tear-down on close. The activity is held weakly, so getActivity() may return null once it is
 * gone.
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

public class NativeAdManager {
    private final WeakReference<Activity> activityRef;
    private final String slotId;
    private NativeAdLoader loader;
    private NativeAdCallback callback;
    private GMNativeAd nativeAd;
    private AdInteractionCallback interactionCallback;
    private final String sceneId;

    public NativeAdManager(Activity activity, String slotId, String sceneId) {
        this.activityRef = new WeakReference<>(activity);
        // An empty or null slotId falls back to the native ad id stored in AdShowState.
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
     * Tears down any previous loader and ad, then builds a fresh loader that asks for one ad; no
     * request is sent here.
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

        loader = new NativeAdLoader(activityRef.get(), slotId, 1, 1);
        loader.setLoadCallback(new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {

                // An empty result is passed on as a failure with a null error, and nothing is
                // reported to EventReporter.
                if (list.size() <= 0) {
                    if (callback != null) {
                        callback.onFail(null);
                    }
                    return;
                }
                // The replaced ad is destroyed, so only one loaded ad is held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = list.get(0);

                if (callback != null) {
                    callback.onSuccess();
                }

                EventReporter.AdEventReporter.reportTemplateSuccess(sceneId, slotId);
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                if (callback != null) {
                    callback.onFail(adError);
                }

                EventReporter.AdEventReporter.reportTemplateFail(sceneId, slotId, adError.toString());
            }
        });

    }

    public void show() {
        // Rebuilds the loader after destroy() cleared it; each call here sends a new request and a
        // new start report.
        if (loader == null) {
            loadNativeAd();
        }

        if (loader == null) {
            return;
        }

        loader.load(getActivity());

        EventReporter.AdEventReporter.reportTemplateStart(sceneId, slotId);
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

    public void setCallback(NativeAdCallback callback) {
        if (loader == null) {
            loadNativeAd();
        }

        // A null argument keeps the previously set callback instead of clearing it.
        if (callback != null) {
            this.callback = callback;
        }

        if (loader == null) {
            return;
        }

        // Like show(), every call sends another request, so calling both show() and setCallback()
        // issues two.
        loader.load(getActivity());

        EventReporter.AdEventReporter.reportTemplateStart(sceneId, slotId);
    }

    public void show(ViewGroup container, AdInteractionCallback interactionCallback) {

        // Renders whatever ad is held now; the renderer does nothing while it is still null, so
        // call this after onSuccess.
        NativeExpressRenderer.render(getActivity(), container, nativeAd, new AdInteractionCallback() {
            @Override
            public void onShow() {
                if (interactionCallback != null) {
                    interactionCallback.onShow();
                }

                // Network name and id stay null when the SDK has no show eCPM info for this
                // impression.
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

                EventReporter.AdEventReporter.reportTemplateExposure(sceneId, slotId, networkRitId, adnName, EcpmUtils.getEcpmValue(nativeAd.getShowEcpm()));
            }

            @Override
            public void onAdClick() {
                if (interactionCallback != null) {
                    interactionCallback.onAdClick();
                }
                String adnName = null;
                String networkRitId = null;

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
            public void onClose() {
                if (interactionCallback != null) {
                    interactionCallback.onClose();
                }

                // Closing empties the container and then destroys the ad and loader.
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
