/*
 * Callbacks a rendered native ad uses to report show, click and dislike taps.
 */
package androidx.support.ads;

public interface NativeAdListener2 {

    void onAdShow();

    void onAdClick();

    void onDislikeClick();
}
