/*
 * Drives each ad wrapper through load, show, click and close inside a Robolectric activity: the
 * splash loader, the interstitial and rewarded managers, and the express and self-rendered native
 * managers. Each test checks both the listener calls the wrapper makes and the "gt_s_ad" analytics
 * events it sends. One Recorder serves as every listener, so each test reads a single ordered list
 * of call names. Events are read from the GsManager list only past the size taken in setUp, which
 * keeps earlier tests' events out. Native ads are supplied per unit id through
 * GMUnifiedNativeAd.fill, so a test chooses the ad's image mode, interaction type and action text.
 */
package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.getui.gs.sdk.GsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each ad kind through its wrapper and the SDK stand-in, with the listener calls it makes
 * and the ad events it reports (GsManager "gt_s_ad" events as "from/status").
 */
@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Size of the GsManager event list at setUp; adEvents reads only the events after it.
     */
    private int mark;
    private final Recorder calls = new Recorder();

    /** Every wrapper listener at once; each call is recorded by name. */
    static class Recorder extends ArrayList<String> implements SplashLoadCallback, SplashAdCallback, AdLoadListener,
            InterstitialAdListener, RewardAdLoadListener, RewardAdInteractionListener, NativeAdCallback, AdInteractionCallback,
            NativeAdListener, NativeAdListener2 {
        /**
         * Methods from different interfaces share a label (onShow, onAdShow and onRewardedAdShow
         * all add "show"), so assertions check the order of kinds of call, not which interface
         * delivered them.
         */
        public void onLoadFail(String reason) { add("loadFail"); }
        public void onFinish() { add("finish"); }
        public void onDismiss() { add("dismiss"); }
        public void onClick() { add("click"); }
        public void onShow() { add("show"); }
        public void onAdLoaded() { add("loaded"); }
        public void onAdLoadFailed(AdError error) { add("loadFailed"); }
        public void onAdShow() { add("show"); }
        public void onAdClose() { add("close"); }
        public void onAdClick() { add("click"); }
        public void onAdReward() { add("reward"); }
        public void onVideoComplete() { add("complete"); }
        public void onVideoError() { add("error"); }
        public void onRewardVideoCached() { add("cached"); }
        public void onRewardVideoLoadFail(String error) { add("loadFail"); }
        public void onRewardedAdShow() { add("show"); }
        public void onRewardClick() { add("click"); }
        public void onAdClosed() { add("close"); }
        public void onRewardVerify() { add("verify"); }
        public void onSuccess() { add("success"); }
        public void onFail(AdError error) { add("fail:" + error); }
        public void onClose() { add("close"); }
        public void onDislikeClick() { add("dislike"); }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container is made the content view so ads added to it are attached to the activity's
        // window.
        activity.setContentView(container);
        mark = GsManager.getInstance().getEvents().size();
    }

    private List<String> adEvents() {
        List<GsManager.Event> events = GsManager.getInstance().getEvents();
        List<String> out = new ArrayList<>();
        for (GsManager.Event e : events.subList(mark, events.size())) {
            if ("gt_s_ad".equals(e.id)) {
                // Each gt_s_ad event becomes "from/status": from "splash" with status "start"
                // gives "splash/start". Events with other ids are skipped.
                out.add(e.props.optString("from") + "/" + e.props.optString("status"));
            }
        }
        return out;
    }

    @Test
    public void splashLoadShowsInTheContainerAndReportsStartSuccessExposure() {
        // An empty unit id and the scene "launch"; the same Recorder is passed as both the load
        // callback and the ad callback.
        new SplashAdLoader(activity).load(container, "", "launch", calls, calls);

        assertEquals(1, container.getChildCount());
        // The view is already in the container when load returns, and clicking it produces both
        // the click call and the click event.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click"), calls);
        // The click carries the scene in "from".
        assertEquals(Arrays.asList("splash/start", "splash/success", "splash/exposure", "launch/click"), adEvents());
    }

    @Test
    public void interstitialLoadThenShowAndLoadAndShowReachTheirListeners() {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "", "home");
        // Showing before any load finds no cached ad and calls no listener method at all.
        manager.showAdWithListener(activity, calls);
        assertTrue("nothing cached, nothing shown", calls.isEmpty());

        manager.loadAdWithListener(activity, calls);
        assertTrue(manager.isAdReady());
        manager.showAdWithListener(activity, calls);
        // The load reports "loaded", then the show runs to completion and close within the call,
        // so all four labels are present without waiting.
        assertEquals(Arrays.asList("loaded", "show", "complete", "close"), calls);

        calls.clear();
        // loadAndShow goes through the same steps in one call and gives the same sequence;
        // containsAll is used because both flows have already reported events.
        manager.loadAndShow(activity, calls, calls);
        assertEquals(Arrays.asList("loaded", "show", "complete", "close"), calls);
        assertTrue(adEvents().containsAll(Arrays.asList("interstitial/start", "interstitial/exposure")));
    }

    @Test
    public void rewardedVideoLoadAndShowReachesRewardVerifyAndClose() {
        // Unlike the interstitial, the rewarded load reports "cached", and reward verification
        // comes between the video completion and the close.
        new RewardAdManager(activity, "", "task").loadAndShow(activity, calls, calls);

        assertEquals(Arrays.asList("cached", "show", "complete", "verify", "close"), calls);
        assertEquals(Arrays.asList("rewardVideo/start", "rewardVideo/success", "rewardVideo/exposure"), adEvents());
    }

    private static GMNativeAd ad(boolean express, int mode, int interaction, String actionText) {
        // Only the express flag, image mode, interaction type and action text vary; the title is
        // always "标题", which the layout test checks.
        return new GMNativeAd(express, mode, interaction, "标题", "描述", "", actionText, "", "", null);
    }

    @Test
    public void expressNativeAdRendersIntoTheContainerAndADislikeClearsIt() {
        NativeAdManager manager = new NativeAdManager(activity, "", "feed");
        // setCallback starts the load, and show then renders the ad into the container.
        manager.setCallback(calls);
        manager.show(container, calls);

        // The express ad's view sits inside the "fl_express" group, not directly in the container.
        ViewGroup express = container.findViewById(ResourceUtils.getViewId(activity, "fl_express"));
        assertEquals(1, express.getChildCount());
        express.getChildAt(0).performClick();
        // The dislike control is found by its "dislike" tag; tapping it records "close" and
        // removes the whole ad from the container.
        container.findViewWithTag("dislike").performClick();
        assertEquals(Arrays.asList("success", "show", "click", "close"), calls);
        assertEquals(0, container.getChildCount());
        // setCallback loads first and reports the start after the load has answered.
        assertEquals(Arrays.asList("template/success", "template/start", "template/exposure", "feed/click"), adEvents());
    }

    @Test
    public void selfRenderedNativeAdRendersIntoTheContainerAndADislikeClearsIt() {
        NativeAdManagerV2 manager = new NativeAdManagerV2(activity, "", "feed");
        manager.setCallback(calls);
        manager.show(container, calls);

        View adView = container.getChildAt(0);
        assertEquals("广告位 native_unit", ((TextView) adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"))).getText().toString());
        adView.performClick();
        // In the self-rendered layout the dislike control is the "iv_dislike" view, and it reports
        // "dislike" where the express ad reported "close"; either way the container ends up empty.
        adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike")).performClick();
        assertEquals(Arrays.asList("success", "show", "click", "dislike"), calls);
        assertEquals(0, container.getChildCount());
        // As with the express ad, success comes before start, and the click event carries the
        // scene "feed" in its from field.
        assertEquals(Arrays.asList("native/success", "native/start", "native/exposure", "feed/click"), adEvents());
    }

    @Test
    public void aNewLoadDestroysTheAdItReplacesAndADestroyedManagerLoadsAgain() {
        List<String> destroyed = new ArrayList<>();
        for (String unit : new String[]{"reload_express", "reload_native"}) {
            for (int i = 1; i <= 3; i++) {
                String title = unit + " " + i;
                // Three ads per unit, each recording its title when destroyed; the assertions rely
                // on each load taking the next filled ad for that unit, in order.
                GMUnifiedNativeAd.fill(unit, new GMNativeAd(unit.endsWith("express"), 3, 3, title, "", "", "", "", "", null) {
                    @Override
                    public void destroy() {
                        destroyed.add(title);
                        super.destroy();
                    }
                });
            }
        }
        NativeAdManager express = new NativeAdManager(activity, "reload_express", "feed");
        express.setCallback(calls);
        // The second setCallback on each manager loads again and must destroy the ad the first
        // load took, so only the "1" ads are destroyed, express first because it was called first.
        express.setCallback(calls);
        NativeAdManagerV2 manager = new NativeAdManagerV2(activity, "reload_native", "feed");
        manager.setCallback(calls);
        manager.setCallback(calls);
        assertEquals(Arrays.asList("reload_express 1", "reload_native 1"), destroyed);

        // After destroy, setCallback loads anew and show with a null listener renders the third
        // ad, so a destroyed manager can load and show again.
        manager.destroy();
        manager.setCallback(calls);
        manager.show(container, null);
        assertEquals("reload_native 3", ((TextView) container.getChildAt(0).findViewById(ResourceUtils.getViewId(activity, "tv_title"))).getText().toString());
    }

    @Test
    public void selfRenderedNativeAdUsesTheLayoutOfItsImageModeAndTheActionTextOfItsType() {
        // a self-rendered ad is not drawn by the express renderer
        GMUnifiedNativeAd.fill("express_unit", ad(false, 3, 3, ""));
        // The filled ad is not express (its first argument is false), so the express manager
        // renders nothing and the container stays empty; a null callback is accepted.
        NativeAdManager express = new NativeAdManager(activity, "express_unit", "feed");
        express.setCallback(null);
        express.show(container, null);
        assertEquals(0, container.getChildCount());

        Object[][] cases = {
                // image mode, interaction type, action text, a view only its layout has (and its height in dp),
                // button text (null: hidden)
                {2, 3, "", "iv_main", 72, "查看详情"},
                {3, 2, "去看看", "iv_main", 180, "去看看"},
                {4, 4, "", "iv_image1", 0, "立即下载"},
                {5, 5, "打开", "mv_main", 0, "立即拨打"},
                {15, 4, "安装", "mv_main", 0, "安装"},
                {16, 1, "打开", "iv_main", 320, null},
        };
        // Marker heights are given in dp, so they are scaled by the display density and rounded
        // before being compared with the layout params in px; a height of 0 skips the check.
        float density = activity.getResources().getDisplayMetrics().density;
        for (Object[] c : cases) {
            String unit = "native_" + c[0];
            GMUnifiedNativeAd.fill(unit, ad(false, (int) c[0], (int) c[1], (String) c[2]));
            NativeAdManagerV2 manager = new NativeAdManagerV2(activity, unit, "feed");
            manager.setCallback(null);
            // Every case shows into the same container and then reads child 0, so the test relies
            // on show replacing the previous ad rather than adding to it.
            manager.show(container, null);

            View adView = container.getChildAt(0);
            // Each image mode picks its own layout, told apart by a view only that layout has:
            // iv_main for modes 2, 3 and 16, iv_image1 for 4, and mv_main for 5 and 15.
            View marker = adView.findViewById(ResourceUtils.getViewId(activity, (String) c[3]));
            assertNotNull(unit, marker);
            if ((int) c[4] > 0) {
                assertEquals(unit, Math.round((int) c[4] * density), marker.getLayoutParams().height);
            }
            assertEquals("标题", ((TextView) adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"))).getText().toString());
            assertEquals("广告来源", ((TextView) adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"))).getText().toString());
            Button button = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
            // In these cases an empty action text gives a fixed button text per interaction type.
            // A given action text replaces it for types 2 and 4 but not for type 5, and type 1
            // hides the button.
            if (c[5] == null) {
                assertEquals(View.GONE, button.getVisibility());
            } else {
                assertEquals(c[5], button.getText().toString());
            }
        }
    }
}
