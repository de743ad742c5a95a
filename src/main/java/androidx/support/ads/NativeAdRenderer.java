/*
 * Builds and shows the view for one non-express native ad. renderAd picks a layout builder from
 * the ad's image mode. Each builder inflates a layout found by name through ResourceUtils,
 * collects its child views into a holder, builds a GMViewBinder from the same layout and view ids,
 * and starts Glide loads for any image URLs. Every builder ends in bindViews, which wires dislike,
 * click and show events to the caller's NativeAdListener2 and registers the clickable and
 * call-to-action views with the ad. bindViews then fills in the title, description, source, icon
 * and action button. The finished view replaces whatever the container held.
 */
package androidx.support.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRenderer {

    
    /**
     * Returns without touching the container for a null ad or an express ad. Only self-rendered
     * ads are drawn here.
     */
    public static void renderAd(Activity activity, final ViewGroup adContainer, GMNativeAd ad, 
                               NativeAdListener2 adListener) {
        if (ad == null|| ad.isExpressAd()) {
            return;
        }

        // Stays null for any image mode not listed below, for example mode 7. In that case the
        // container keeps its current children.
        View adView = null;
        
        // Pick the layout by the ad's image mode
        if (ad.getAdImageMode() == 2) {
            adView = createSmallView(activity, adContainer, ad, adListener);
        } else if (ad.getAdImageMode() == 3) {
            adView = createLargeView(activity, adContainer, ad, adListener);
        } else if (ad.getAdImageMode() == 4) {
            adView = createGroupView(activity, adContainer, ad, adListener);
        } else if (ad.getAdImageMode() == 5) {
            adView = createVideoView(activity, adContainer, ad, adListener);
        } else if (ad.getAdImageMode() == 16) {
            adView = createVerticalView(activity, adContainer, ad, adListener);
        } else if (ad.getAdImageMode() == 15) {
            // Modes 5 and 15 share the video layout.
            adView = createVideoView(activity, adContainer, ad, adListener);
        }

        // Old children are cleared only once a new view exists, so an unmapped mode leaves the
        // container as it was.
        if (adView != null) {
            // These match-parent params replace the params the inflater derived from the layout
            // root, so the ad fills the container.
            adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Group layout for image mode 4. Its three image views are filled from the first three URLs of
     * the ad's image list.
     */
    private static View createGroupView(Activity activity, ViewGroup container, GMNativeAd ad, 
                                      NativeAdListener2 adListener) {
        GroupNativeAdHolder holder = new GroupNativeAdHolder();
        // The layout is inflated against the container but not attached, because renderAd adds it
        // after clearing the container. Every builder does this.
        View adView = LayoutInflater.from(activity).inflate(
            ResourceUtils.getLayoutId(activity, "native_ad_group"), container, false);
        
        holder.groupImage1 = adView.findViewById(ResourceUtils.getViewId(activity, "iv_image1"));
        holder.groupImage2 = adView.findViewById(ResourceUtils.getViewId(activity, "iv_image2"));
        holder.groupImage3 = adView.findViewById(ResourceUtils.getViewId(activity, "iv_image3"));
        holder.descriptionView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_description"));
        holder.iconView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_icon"));
        holder.sourceView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"));
        holder.dislikeView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike"));
        holder.titleView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"));
        holder.actionButton = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
        
        
        // The binder names the same layout and ids that were just looked up. Here iv_image1 serves
        // as both the main image and the first group image.
        GMViewBinder viewBinder = new GMViewBinder.Builder(ResourceUtils.getLayoutId(activity, "native_ad_group"))
            .titleId(ResourceUtils.getViewId(activity, "tv_title"))
            .sourceId(ResourceUtils.getViewId(activity, "tv_source"))
            .descriptionTextId(ResourceUtils.getViewId(activity, "tv_description"))
            .mainImageId(ResourceUtils.getViewId(activity, "iv_image1"))
            .callToActionId(ResourceUtils.getViewId(activity, "btn_creative"))
            .iconImageId(ResourceUtils.getViewId(activity, "iv_icon"))
            .groupImage1Id(ResourceUtils.getViewId(activity, "iv_image1"))
            .groupImage2Id(ResourceUtils.getViewId(activity, "iv_image2"))
            .groupImage3Id(ResourceUtils.getViewId(activity, "iv_image3"))
            .build();
        holder.viewBinder = viewBinder;
        
        
        // A null list or one with fewer than three URLs loads none of the three images. With three
        // or more URLs, only indexes 0 to 2 are used, and an empty URL leaves just its own view
        // unfilled.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String imageUrl1 = ad.getImageList().get(0);
            String imageUrl2 = ad.getImageList().get(1);
            String imageUrl3 = ad.getImageList().get(2);
            
            if (!TextUtils.isEmpty(imageUrl1)) {
                Glide.with(activity).load(imageUrl1).into(holder.groupImage1);
            }
            if (!TextUtils.isEmpty(imageUrl2)) {
                Glide.with(activity).load(imageUrl2).into(holder.groupImage2);
            }
            if (!TextUtils.isEmpty(imageUrl3)) {
                Glide.with(activity).load(imageUrl3).into(holder.groupImage3);
            }
        }
        
        // Glide loads finish asynchronously, so the images may appear after the ad has been
        // registered and bound.
        bindViews(activity, adView, holder, ad, viewBinder, adListener);
        
        return adView;
    }

    /**
     * Large layout for image mode 3, with one main image taken from getImageUrl.
     */
    private static View createLargeView(Activity activity, ViewGroup container, GMNativeAd ad, 
                                     NativeAdListener2 adListener) {
        LargeNativeAdHolder holder = new LargeNativeAdHolder();
        View adView = LayoutInflater.from(activity).inflate(
            ResourceUtils.getLayoutId(activity, "native_ad_large"), container, false);
        
        holder.mainImage = adView.findViewById(ResourceUtils.getViewId(activity, "iv_main"));
        holder.descriptionView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_description"));
        holder.iconView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_icon"));
        holder.sourceView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"));
        holder.dislikeView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike"));
        holder.titleView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"));
        holder.actionButton = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
        
        
        GMViewBinder viewBinder = new GMViewBinder.Builder(ResourceUtils.getLayoutId(activity, "native_ad_large"))
            .titleId(ResourceUtils.getViewId(activity, "tv_title"))
            .sourceId(ResourceUtils.getViewId(activity, "tv_source"))
            .descriptionTextId(ResourceUtils.getViewId(activity, "tv_description"))
            .mainImageId(ResourceUtils.getViewId(activity, "iv_main"))
            .callToActionId(ResourceUtils.getViewId(activity, "btn_creative"))
            .iconImageId(ResourceUtils.getViewId(activity, "iv_icon"))
            .build();
        holder.viewBinder = viewBinder;
        
        
        // No main image is loaded when the URL is null or empty.
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(activity).load(ad.getImageUrl()).into(holder.mainImage);
        }
        
        bindViews(activity, adView, holder, ad, viewBinder, adListener);
        
        return adView;
    }

    /**
     * Small layout for image mode 2. It follows the same steps as the large layout, using
     * native_ad_small.
     */
    private static View createSmallView(Activity activity, ViewGroup container, GMNativeAd ad, 
                                     NativeAdListener2 adListener) {
        SmallNativeAdHolder holder = new SmallNativeAdHolder();
        View adView = LayoutInflater.from(activity).inflate(
            ResourceUtils.getLayoutId(activity, "native_ad_small"), container, false);
        
        holder.mainImage = adView.findViewById(ResourceUtils.getViewId(activity, "iv_main"));
        holder.descriptionView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_description"));
        holder.iconView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_icon"));
        holder.sourceView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"));
        holder.dislikeView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike"));
        holder.titleView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"));
        holder.actionButton = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
        
        
        GMViewBinder viewBinder = new GMViewBinder.Builder(ResourceUtils.getLayoutId(activity, "native_ad_small"))
            .titleId(ResourceUtils.getViewId(activity, "tv_title"))
            .sourceId(ResourceUtils.getViewId(activity, "tv_source"))
            .descriptionTextId(ResourceUtils.getViewId(activity, "tv_description"))
            .mainImageId(ResourceUtils.getViewId(activity, "iv_main"))
            .callToActionId(ResourceUtils.getViewId(activity, "btn_creative"))
            .iconImageId(ResourceUtils.getViewId(activity, "iv_icon"))
            .build();
        holder.viewBinder = viewBinder;
        
        
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(activity).load(ad.getImageUrl()).into(holder.mainImage);
        }
        
        bindViews(activity, adView, holder, ad, viewBinder, adListener);
        
        return adView;
    }

    /**
     * Vertical layout for image mode 16, built the same way under native_ad_vertical.
     */
    private static View createVerticalView(Activity activity, ViewGroup container, GMNativeAd ad, 
                                         NativeAdListener2 adListener) {
        VerticalNativeAdHolder holder = new VerticalNativeAdHolder();
        View adView = LayoutInflater.from(activity).inflate(
            ResourceUtils.getLayoutId(activity, "native_ad_vertical"), container, false);
        
        holder.mainImage = adView.findViewById(ResourceUtils.getViewId(activity, "iv_main"));
        holder.descriptionView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_description"));
        holder.iconView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_icon"));
        holder.sourceView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"));
        holder.dislikeView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike"));
        holder.titleView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"));
        holder.actionButton = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
        
        
        GMViewBinder viewBinder = new GMViewBinder.Builder(ResourceUtils.getLayoutId(activity, "native_ad_vertical"))
            .titleId(ResourceUtils.getViewId(activity, "tv_title"))
            .sourceId(ResourceUtils.getViewId(activity, "tv_source"))
            .descriptionTextId(ResourceUtils.getViewId(activity, "tv_description"))
            .mainImageId(ResourceUtils.getViewId(activity, "iv_main"))
            .callToActionId(ResourceUtils.getViewId(activity, "btn_creative"))
            .iconImageId(ResourceUtils.getViewId(activity, "iv_icon"))
            .build();
        holder.viewBinder = viewBinder;
        
        
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(activity).load(ad.getImageUrl()).into(holder.mainImage);
        }
        
        bindViews(activity, adView, holder, ad, viewBinder, adListener);
        
        return adView;
    }

    /**
     * Video layout for image modes 5 and 15. It loads no image itself; the mv_main container is
     * handed to the binder as the media view.
     */
    private static View createVideoView(Activity activity, ViewGroup container, GMNativeAd ad, 
                                      NativeAdListener2 adListener) {
        VideoNativeAdHolder holder = new VideoNativeAdHolder();
        View adView = LayoutInflater.from(activity).inflate(
            ResourceUtils.getLayoutId(activity, "native_ad_video"), container, false);
        
        holder.mediaView = adView.findViewById(ResourceUtils.getViewId(activity, "mv_main"));
        holder.descriptionView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_description"));
        holder.iconView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_icon"));
        holder.sourceView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_source"));
        holder.dislikeView = adView.findViewById(ResourceUtils.getViewId(activity, "iv_dislike"));
        holder.titleView = adView.findViewById(ResourceUtils.getViewId(activity, "tv_title"));
        holder.actionButton = adView.findViewById(ResourceUtils.getViewId(activity, "btn_creative"));
        
        
        GMViewBinder viewBinder = new GMViewBinder.Builder(ResourceUtils.getLayoutId(activity, "native_ad_video"))
            .titleId(ResourceUtils.getViewId(activity, "tv_title"))
            .sourceId(ResourceUtils.getViewId(activity, "tv_source"))
            .descriptionTextId(ResourceUtils.getViewId(activity, "tv_description"))
            .mediaViewIdId(ResourceUtils.getViewId(activity, "mv_main")) 
            .callToActionId(ResourceUtils.getViewId(activity, "btn_creative"))
            .iconImageId(ResourceUtils.getViewId(activity, "iv_icon"))
            .build();
        holder.viewBinder = viewBinder;
        
        
        bindViews(activity, adView, holder, ad, viewBinder, adListener);
        
        return adView;
    }

    /**
     * Shared final step for every layout. It relies on each holder's text views, icon, dislike
     * view and action button having been looked up first, and on viewBinder describing the same
     * layout as adView.
     */
    private static void bindViews(Activity activity, View adView, NativeAdHolder holder, 
                                GMNativeAd ad, GMViewBinder viewBinder, NativeAdListener2 adListener) {
        
        // A dislike tap goes straight to the caller's listener through handleDislike, without
        // passing through the SDK.
        holder.dislikeView.setOnClickListener(v -> handleDislike(adListener, v));
        
        
        // Replaces any listener previously set on this ad. Show and click are forwarded only when
        // adListener is non-null, while dislike reaches the caller only through the view listener
        // above.
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }
        });

        
        // Starts with the whole ad root plus its title, description, icon and source views. The
        // layout-specific image or media views are added below.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descriptionView);
        clickViews.add(holder.iconView);
        clickViews.add(holder.sourceView);
        
        
        // Each holder subclass needs its own branch because each declares its own image field
        // rather than sharing one in NativeAdHolder. For example, a large holder adds one view for
        // 6 click views in total, and a group holder adds three for 8.
        if (holder instanceof LargeNativeAdHolder) {
            LargeNativeAdHolder large = (LargeNativeAdHolder) holder;
            clickViews.add(large.mainImage);
        } else if (holder instanceof VideoNativeAdHolder) {
            VideoNativeAdHolder video = (VideoNativeAdHolder) holder;
            clickViews.add(video.mediaView);
        } else if (holder instanceof SmallNativeAdHolder) {
            SmallNativeAdHolder small = (SmallNativeAdHolder) holder;
            clickViews.add(small.mainImage);
        } else if (holder instanceof GroupNativeAdHolder) {
            GroupNativeAdHolder group = (GroupNativeAdHolder) holder;
            clickViews.add(group.groupImage1);
            clickViews.add(group.groupImage2);
            clickViews.add(group.groupImage3);
        } else if (holder instanceof VerticalNativeAdHolder) {
            VerticalNativeAdHolder vertical = (VerticalNativeAdHolder) holder;
            clickViews.add(vertical.mainImage);
        }
        
        
        // Only the action button is registered as a creative view, kept apart from the ordinary
        // click views.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.actionButton);
        
        // adView is cast to ViewGroup here, so every layout used by the builders must have a
        // ViewGroup root.
        ad.registerView(activity, (ViewGroup) adView, clickViews, creativeViews, viewBinder);
        
        // Title and description are set as the ad returns them, after registration.
        holder.titleView.setText(ad.getTitle());
        holder.descriptionView.setText(ad.getDescription());
        // A null or empty source shows the fallback label 广告来源 (ad source).
        holder.sourceView.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        
        // A null or empty icon URL loads nothing, leaving the icon view as the layout defines it.
        if (!TextUtils.isEmpty(ad.getIconUrl())) {
            Glide.with(activity).load(ad.getIconUrl()).into(holder.iconView);
        }

        
        // Button text depends on the ad's interaction type
        if (holder.actionButton != null) {
            // Example: interaction type 4 with empty action text shows 立即下载 (download now). Type 5
            // always shows 立即拨打 (call now) and ignores the ad's action text. Any type outside 2 to
            // 5 hides the button with GONE, so it takes no space.
            switch (ad.getInteractionType()) {
                case 2:
                case 3:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    // Types 2 and 3 share the 查看详情 (view details) fallback when the ad has no
                    // action text.
                    holder.actionButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                    break;
                case 4:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                    break;
                case 5:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("立即拨打");
                    break;
                default:
                    holder.actionButton.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Only a non-null listener is told. Nothing here removes the ad or the view; the caller
     * decides what a dislike does.
     */
    private static void handleDislike(NativeAdListener2 adListener, View dislikeView) {
        if (adListener != null) {
            adListener.onDislikeClick();
        }
    }

    
    /**
     * Views every layout provides. bindViews reads these together with the image field of the
     * matching subclass.
     */
    private static class NativeAdHolder {
        /**
         * Holds the same binder that the builder passes to bindViews.
         */
        GMViewBinder viewBinder;
        TextView titleView;
        TextView descriptionView;
        TextView sourceView;
        ImageView iconView;
        ImageView dislikeView;
        Button actionButton;
    }
    
    
    /**
     * Holder for the three-image group layout. All three images are added as click views.
     */
    private static class GroupNativeAdHolder extends NativeAdHolder {
        ImageView groupImage1;
        ImageView groupImage2;
        ImageView groupImage3;
    }
    
    /**
     * Holder for the large layout, one main image.
     */
    private static class LargeNativeAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }
    
    /**
     * Holder for the small layout, one main image.
     */
    private static class SmallNativeAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }
    
    /**
     * Holder for the vertical layout, one main image.
     */
    private static class VerticalNativeAdHolder extends NativeAdHolder {
        ImageView mainImage;
    }
    
    /**
     * The media container is added to the click views but never receives an image from this class.
     */
    private static class VideoNativeAdHolder extends NativeAdHolder {
        FrameLayout mediaView;
    }
}
