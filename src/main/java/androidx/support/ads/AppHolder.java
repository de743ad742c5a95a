package androidx.support.ads;

import android.app.Application;
import android.content.Context;

import com.teltezo.application.ApplicationUtils;

/**
 * The ad library's view of the application, which ApplicationUtils holds from Application.onCreate.
 */
public class AppHolder {

    public static Application get() {
        return ApplicationUtils.getApplication();
    }

    public static Context getContext() {
        return ApplicationUtils.getContext();
    }
}
