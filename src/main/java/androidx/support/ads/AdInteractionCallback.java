/*
 * Receives show, click and close events relayed by NativeExpressRenderer.
 */
package androidx.support.ads;

public interface AdInteractionCallback {

    void onShow();

    void onAdClick();

    void onClose();
}
