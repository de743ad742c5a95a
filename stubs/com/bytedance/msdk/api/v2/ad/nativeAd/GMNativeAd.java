/*
 * Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk), which no registry serves: only the
 * members the ad wrapper calls, answering with plain local values.
 */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.List;

/**
 * One native ad with the fields a self-rendered layout shows. An express ad instead renders its own
 * view: title, description and a close label that opens the dislike choice (its first reason is
 * taken). A self-rendered ad counts as shown once its views are registered; an express ad once it
 * has rendered. Tapping a registered view, or the express view, is a click.
 */
public class GMNativeAd {
    private final boolean expressAd;
    private final int adImageMode;
    private final int interactionType;
    private final String title;
    private final String description;
    private final String source;
    private final String actionText;
    private final String iconUrl;
    private final String imageUrl;
    private final List<String> imageList;

    private Activity activity;
    private String adUnitId;
    private int width;
    private int height;
    private GMNativeAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;
    private GMAdEcpmInfo showEcpm;

    public GMNativeAd(boolean expressAd, int adImageMode, int interactionType, String title, String description,
                      String source, String actionText, String iconUrl, String imageUrl, List<String> imageList) {
        this.expressAd = expressAd;
        this.adImageMode = adImageMode;
        this.interactionType = interactionType;
        this.title = title;
        this.description = description;
        this.source = source;
        this.actionText = actionText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.imageList = imageList;
    }

    /**
     * Called by GMUnifiedNativeAd when it hands this ad out for a request of width x height dp.
     */
    void serve(Activity activity, String adUnitId, int width, int height) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.width = width;
        this.height = height;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }

    public String getActionText() {
        return actionText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public boolean hasDislike() {
        return expressAd;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder viewBinder) {
        for (View view : clickViews) {
            setClick(view);
        }
        for (View view : creativeViews) {
            setClick(view);
        }
        onShown();
    }

    public void render() {
        if (!(listener instanceof GMNativeExpressAdListener)) {
            return;
        }
        GMNativeExpressAdListener expressListener = (GMNativeExpressAdListener) listener;
        if (activity == null) {
            expressListener.onRenderFail(null, "no activity to render in", 40002);
            return;
        }
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(0xF4, 0xF4, 0xF4));
        view.setPadding(24, 16, 24, 16);
        TextView close = text("×", 18, Color.DKGRAY);
        close.setTag("dislike");
        close.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onShow();
                dislikeCallback.onSelected(0, "不感兴趣");
            }
        });
        view.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(text(title, 16, Color.BLACK));
        view.addView(text(description, 13, Color.DKGRAY));
        expressView = view;
        setClick(view);
        // A request with no height asks for the full width and an adaptive height.
        if (height <= 0) {
            expressListener.onRenderSuccess(-1f, -2f);
        } else {
            expressListener.onRenderSuccess(width, height);
        }
        onShown();
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        return view;
    }

    private void setClick(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    private void onShown() {
        showEcpm = new GMAdEcpmInfo(adUnitId);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * Null until the ad has been shown.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    /**
     * Nothing plays in the stand-in, so pausing and resuming change nothing.
     */
    public void onPause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
        expressView = null;
    }
}
