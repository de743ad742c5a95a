package androidx.support.ads;

import android.app.Activity;

public class ActivityHelper {

    /**
     * Finishes the activity unless it is already finishing.
     */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
