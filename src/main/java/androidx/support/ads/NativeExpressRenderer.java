/*
 * Puts a loaded native express ad into a container view and relays its show, click and dislike
 * events to an AdInteractionCallback. render() inflates a layout that holds a frame, wires the
 * ad's listeners in renderAd(), asks the SDK to render, and adds the layout to the container right
 * away. The ad's own view is placed into the frame later, when onRenderSuccess fires. Ads that are
 * not express ads are ignored, and the container is left unchanged.
 */
package androidx.support.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.UIUtils;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

public class NativeExpressRenderer {

    public static void render(Activity activity, ViewGroup container, GMNativeAd nativeAd, AdInteractionCallback interactionCallback) {

        // A null ad, meaning nothing has loaded yet, leaves the container untouched.
        if (nativeAd == null) {
            return;
        }

        if (nativeAd.isExpressAd()) {
            View adView = createView(activity, container, nativeAd, interactionCallback);
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Any earlier ad view is cleared, so the container holds only this one.
            container.removeAllViews();

            container.addView(adView);
        }
    }

    private static View createView(Activity activity, ViewGroup container, GMNativeAd ad, AdInteractionCallback interactionCallback) {
        ExpressHolder holder = new ExpressHolder();

        // Layout and view ids are looked up by name at run time; passing false defers attaching
        // the layout to the container until render() adds it.
        View adView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId(activity, "native_ad_express"), container, false);

        holder.frameLayout = adView.findViewById(ResourceUtils.getViewId(activity,"fl_express"));

        renderAd(activity, holder, ad, interactionCallback);

        return adView;
    }

    private static void renderAd(Activity activity, ExpressHolder holder, GMNativeAd ad, AdInteractionCallback interactionCallback) {

        // Choosing a dislike reason is reported as onClose; the other dislike events are ignored.
        if (ad.hasDislike()) {
            ad.setDislikeCallback(activity, new GMDislikeCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String reason) {
                    if (interactionCallback != null) {
                        interactionCallback.onClose();
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onRefuse() {

                }
            });
        }

        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                if (interactionCallback != null) {
                    interactionCallback.onShow();
                }
            }

            @Override
            public void onAdClick() {
                if (interactionCallback != null) {
                    interactionCallback.onAdClick();
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {

            }

            @Override
            public void onRenderSuccess(float width, float height) {
                if (holder.frameLayout != null) {

                    int expressWidth;
                    int expressHeight;

                    // -1 and -2 equal the MATCH_PARENT and WRAP_CONTENT constants.
                    if (width == -1f && height == -2f) {
                        // 宽度铺满，高度自适应
                        expressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        expressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        // 使用屏幕宽度（px），按广告宽高比计算高度
                        expressWidth = UIUtils.getScreenWidth(activity);
                        // For example, a 1080 px screen and a 600 x 300 ad give 1080 * 300 / 600 =
                        // 540 px of height.
                        expressHeight = (int) (expressWidth * height / width);
                    }
                    View expressView = ad.getExpressView();

                    // The view is first detached from any earlier parent, since addView throws if
                    // the view already has one.
                    if (expressView != null) {
                        // 已经渲染成功
                        UIUtils.removeFromParent(expressView);
                        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(expressWidth, expressHeight);

                        holder.frameLayout.removeAllViews();
                        holder.frameLayout.addView(expressView, adParams);
                    }
                }
            }
        });

        // Called after both listeners are set, so render callbacks reach them.
        ad.render();
    }

    /**
     * Lets the render listener reach the frame found in createView().
     */
    private static class ExpressHolder {
        FrameLayout frameLayout;
    }
}
