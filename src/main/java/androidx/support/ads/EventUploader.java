/*
 * Each public delay method posts its event name to a main-thread Handler. One second later, upload
 * reads the tracking key from XInit and, if the key is usable, logs the event with that key
 * through EventReporter.EventLogger, then reports the outcome to the optional listener. Calls are
 * not deduplicated: calling the same method twice sends the event twice.
 */
package androidx.support.ads;

import android.os.Handler;
import android.os.Looper;

import com.github.gm.dy.XInit;
import com.github.gm.sa.interfaces.FinishListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the conversion events of EventReporter.UploadTasks a moment after they happen, tagged with
 * the tracking key. Each upload answers its listener once: onSuccess with the event name, or
 * onFailure when the tracking key is missing.
 */
public class EventUploader {

    /**
     * Each call gets its own one-second delay; calls made close together are not merged.
     */
    private static final long UPLOAD_DELAY_MILLIS = 1000;

    /**
     * Bound to the main looper, so upload, the XInit asset read and the listener callbacks all run
     * on the main thread, whichever thread made the call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static EventUploader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        static final EventUploader INSTANCE = new EventUploader();
    }

    private EventUploader() {
    }

    public void delayMoreEvent(FinishListener listener) {
        delayUpload("c_more_event", listener);
    }

    public void delayFirstActive(FinishListener listener) {
        delayUpload("c_first_active", listener);
    }

    public void delayFirstExposure(FinishListener listener) {
        delayUpload("c_first_exposure", listener);
    }

    public void delayFirstExposure1(FinishListener listener) {
        delayUpload("c_first_exposure1", listener);
    }

    public void delayMoreExposure(FinishListener listener) {
        delayUpload("c_more_exposure", listener);
    }

    public void delaySecondActive(FinishListener listener) {
        delayUpload("c_second_active", listener);
    }

    public void delaySecondReach(FinishListener listener) {
        delayUpload("c_second_reach", listener);
    }

    public void delayArpu(FinishListener listener) {
        delayUpload("c_arpu", listener);
    }

    /**
     * The Runnable is not kept, so a pending upload cannot be cancelled.
     */
    private void delayUpload(final String event, final FinishListener listener) {
        handler.postDelayed(() -> upload(event, listener), UPLOAD_DELAY_MILLIS);
    }

    private void upload(String event, FinishListener listener) {
        String trackingKey = XInit.getInstance().getTrackingKey();
        // A null, empty or blank key stops the upload here; XInit reads the asset again on its
        // next call, so a later event may still succeed.
        if (ConfigChecker.isConfigInvalid(trackingKey)) {
            if (listener != null) {
                listener.onFailure("no tracking key for " + event);
            }
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("trackingKey", trackingKey);
            EventReporter.EventLogger.trackEventWithProps(event, props);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        // onSuccess only means that the logger call returned without a JSONException.
        if (listener != null) {
            listener.onSuccess(event);
        }
    }
}
