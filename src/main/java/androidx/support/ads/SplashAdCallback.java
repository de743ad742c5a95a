/*
 * Receives display events for a splash ad: shown, clicked, dismissed.
 */
package androidx.support.ads;

public interface SplashAdCallback {
    void onDismiss();
    void onClick();
    void onShow();
}
