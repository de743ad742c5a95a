/*
 * Receives splash failures, whose reason is null on timeout, and a finish signal.
 */
package androidx.support.ads;

public interface SplashLoadCallback {
    void onLoadFail(String reason);
    void onFinish();

}
