/*
 * Returns true when PowerManager reports the device non-interactive, the state it enters with the
 * screen off.
 */
package androidx.support.ads;

import android.content.Context;
import android.os.PowerManager;

public class ScreenUtils {
    public static boolean isScreenOff(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isInteractive();
    }
}
