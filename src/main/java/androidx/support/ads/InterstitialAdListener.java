/*
 * Receives display, click, close, reward and video events from a shown ad.
 */
package androidx.support.ads;

public interface InterstitialAdListener {
    void onAdShow();
    void onAdClose();
    void onAdClick();
    void onAdReward();
    void onVideoComplete();
    void onVideoError();
}
