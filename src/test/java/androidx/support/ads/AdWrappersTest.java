package androidx.support.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
 * J18-J22: each ad kind through its wrapper and the SDK stand-in, with the listeners it reaches and
 * the ad events it reports (GsManager "gt_s_ad" events, "from/status").
 */
@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    private Activity activity;
    private FrameLayout container;
    private int mark;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        mark = GsManager.getInstance().getEvents().size();
    }

    private List<String> adEvents() {
        List<GsManager.Event> events = GsManager.getInstance().getEvents();
        List<String> out = new ArrayList<>();
        for (GsManager.Event e : events.subList(mark, events.size())) {
            if ("gt_s_ad".equals(e.id)) {
                out.add(e.props.optString("from") + "/" + e.props.optString("status"));
            }
        }
        return out;
    }

    @Test
    public void splashLoadShowsInTheContainerAndReportsStartSuccessExposure() {
        new SplashAdLoader(activity).load(container, "", "launch", new SplashLoadCallback() {
            @Override
            public void onLoadFail(String reason) {
                calls.add("fail");
            }

            @Override
            public void onFinish() {
            }
        }, new SplashAdCallback() {
            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onClick() {
                calls.add("click");
            }

            @Override
            public void onShow() {
                calls.add("show");
            }
        });

        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click"), calls);
        // The click carries the scene in "from".
        assertEquals(Arrays.asList("splash/start", "splash/success", "splash/exposure", "launch/click"), adEvents());
    }

    private AdLoadListener loadListener() {
        return new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                calls.add("failed");
            }
        };
    }

    private InterstitialAdListener showListener() {
        return new InterstitialAdListener() {
            @Override
            public void onAdShow() {
                calls.add("show");
            }

            @Override
            public void onAdClose() {
                calls.add("close");
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onAdReward() {
                calls.add("reward");
            }

            @Override
            public void onVideoComplete() {
                calls.add("complete");
            }

            @Override
            public void onVideoError() {
                calls.add("error");
            }
        };
    }

    @Test
    public void interstitialLoadThenShowAndLoadAndShowReachTheirListeners() {
        InterstitialAdManager manager = new InterstitialAdManager(activity, "", "home");
        manager.showAdWithListener(activity, showListener());
        assertTrue("nothing cached, nothing shown", calls.isEmpty());

        manager.loadAdWithListener(activity, loadListener());
        assertTrue(manager.isAdReady());
        manager.showAdWithListener(activity, showListener());
        assertEquals(Arrays.asList("loaded", "show", "complete", "close"), calls);

        calls.clear();
        manager.loadAndShow(activity, loadListener(), showListener());
        assertEquals(Arrays.asList("loaded", "show", "complete", "close"), calls);
        assertTrue(adEvents().containsAll(Arrays.asList("interstitial/start", "interstitial/exposure")));
    }

    @Test
    public void rewardedVideoLoadAndShowReachesRewardVerifyAndClose() {
        new RewardAdManager(activity, "", "task").loadAndShow(activity, new RewardAdLoadListener() {
            @Override
            public void onRewardVideoCached() {
                calls.add("cached");
            }

            @Override
            public void onRewardVideoLoadFail(String error) {
                calls.add("fail");
            }
        }, new RewardAdInteractionListener() {
            @Override
            public void onRewardedAdShow() {
                calls.add("show");
            }

            @Override
            public void onRewardClick() {
                calls.add("click");
            }

            @Override
            public void onAdClosed() {
                calls.add("closed");
            }

            @Override
            public void onVideoComplete() {
                calls.add("complete");
            }

            @Override
            public void onVideoError() {
                calls.add("error");
            }

            @Override
            public void onRewardVerify() {
                calls.add("verify");
            }
        });

        assertEquals(Arrays.asList("cached", "show", "complete", "verify", "closed"), calls);
        assertEquals(Arrays.asList("rewardVideo/start", "rewardVideo/success", "rewardVideo/exposure"), adEvents());
    }

    private static GMNativeAd ad(boolean express, int mode, int interaction, String actionText) {
        return new GMNativeAd(express, mode, interaction, "标题", "描述", "", actionText, "", "", null);
    }

    private NativeAdCallback nativeCallback() {
        return new NativeAdCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFail(AdError error) {
                calls.add("fail:" + error);
            }
        };
    }

    @Test
    public void expressNativeAdRendersIntoTheContainerAndADislikeClearsIt() {
        new NativeAdManager(activity, "express_empty", "feed").setCallback(nativeCallback());
        assertEquals("no fill is a failure without an error", Arrays.asList("fail:null"), calls);

        calls.clear();
        GMUnifiedNativeAd.fill("express_unit", ad(true, 3, 3, ""));
        NativeAdManager manager = new NativeAdManager(activity, "express_unit", "feed");
        manager.setCallback(nativeCallback());
        manager.show(container, new AdInteractionCallback() {
            @Override
            public void onShow() {
                calls.add("show");
            }

            @Override
            public void onAdClick() {
                calls.add("click");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });

        ViewGroup express = container.findViewById(ResourceUtils.getViewId(activity, "fl_express"));
        assertEquals(1, express.getChildCount());
        assertNotNull(container.findViewWithTag("dislike"));
        container.findViewWithTag("dislike").performClick();
        assertEquals(Arrays.asList("success", "show", "close"), calls);
        assertEquals(0, container.getChildCount());
        // setCallback loads first and reports the start after the load has answered.
        assertEquals(Arrays.asList("template/start", "template/success", "template/start", "template/exposure"), adEvents());
    }

    @Test
    public void selfRenderedNativeAdUsesTheLayoutOfItsImageModeAndTheActionTextOfItsType() {
        Object[][] cases = {
                // image mode, interaction type, action text, layout, button text (null: hidden)
                {2, 3, "", "native_ad_small", "查看详情"},
                {3, 2, "去看看", "native_ad_large", "去看看"},
                {4, 4, "", "native_ad_group", "立即下载"},
                {5, 5, "打开", "native_ad_video", "立即拨打"},
                {15, 4, "安装", "native_ad_video", "安装"},
                {16, 1, "打开", "native_ad_vertical", null},
        };
        for (Object[] c : cases) {
            String unit = "native_" + c[0];
            GMUnifiedNativeAd.fill(unit, ad(false, (int) c[0], (int) c[1], (String) c[2]));
            NativeAdManagerV2 manager = new NativeAdManagerV2(activity, unit, "feed");
            manager.setCallback(null);
            manager.show(container, null);

            View adView = container.getChildAt(0);
            assertEquals(c[3], adView.getTag());
            assertEquals("标题", ((TextView) adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"))).getText().toString());
            assertEquals("广告来源", ((TextView) adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"))).getText().toString());
            Button button = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
            if (c[4] == null) {
                assertEquals(View.GONE, button.getVisibility());
            } else {
                assertEquals(c[4], button.getText().toString());
            }
        }

        mark = GsManager.getInstance().getEvents().size();
        container.getChildAt(0).performClick();
        container.findViewById(ResourceUtils.getViewId(activity, "iv_dislike")).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("feed/click"), adEvents());
    }

    @Test
    public void nativeAdOfTheOtherKindLeavesTheContainerAlone() {
        TextView old = new TextView(activity);
        container.addView(old);
        GMUnifiedNativeAd.fill("mixed_unit", ad(true, 3, 3, ""), ad(false, 3, 3, ""));
        NativeAdManagerV2 selfRendered = new NativeAdManagerV2(activity, "mixed_unit", "feed");
        selfRendered.setCallback(null);
        selfRendered.show(container, null);
        NativeAdManager express = new NativeAdManager(activity, "mixed_unit", "feed");
        express.setCallback(null);
        express.show(container, null);

        assertEquals(1, container.getChildCount());
        assertEquals(old, container.getChildAt(0));
        assertNull(container.findViewWithTag("dislike"));
    }
}
