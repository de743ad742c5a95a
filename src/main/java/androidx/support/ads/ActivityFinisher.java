/*
 * Listens for activity events and closes a weakly held activity: any event finishes it through
 * ActivityHelper, and onFinish finishes it directly. Progress and reset events are ignored.
 */
package androidx.support.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityFinisher implements ActivityCallbacks.ActivityEventListener {
    private final WeakReference<Activity> activityRef;

    public ActivityFinisher(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onEvent(int event) {
        final Activity activity = activityRef.get();
        if (activity != null) {
            ActivityHelper.finishActivity(activity);
        }
    }

    @Override
    public void onFinish() {
        final Activity activity = activityRef.get();
        // The isFinishing check keeps a second finish request from repeating the call; passing 0,
        // 0 suppresses the closing animation.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onProgress(int event, float progress) {}

    @Override
    public void onReset() {}
}
