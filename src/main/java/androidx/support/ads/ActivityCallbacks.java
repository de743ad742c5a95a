/*
 * Declares one listener interface for activity events, nested in an otherwise empty holder class.
 */
package androidx.support.ads;

/**
 * Callback types for activity events.
 */
public class ActivityCallbacks {

    public interface ActivityEventListener {
        void onEvent(int event);

        void onFinish();

        void onProgress(int event, float progress);

        void onReset();
    }
}
