/*
 * Process-wide holder of one private SharedPreferences file that stores non-empty strings by key.
 * get builds the single instance on first call with double-checked locking, keeping the
 * application context; later calls return it and ignore their argument. If the preferences can't
 * be opened, every method quietly does nothing or returns an empty string.
 */
package androidx.support.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 工具类
 * sp 写入工具类
 */
public class SharedPrefsHelper {


    private static final String PREFS_NAME = "e_x";

    private Context context;

    private SharedPreferences preferences;

    private static SharedPrefsHelper instance;


    private SharedPrefsHelper(Context context){
        // The application context is kept so the static instance doesn't hold on to an Activity.
        this.context = context.getApplicationContext();
        initPreferences();
    }

    public static SharedPrefsHelper get(Context context) {
        if (instance == null) {
            synchronized (SharedPrefsHelper.class) {
                if (instance == null) {
                    instance = new SharedPrefsHelper(context);
                }
            }
        }
        return instance;
    }


    private void initPreferences() {
        if (context == null) {
            return;
        }
        try {
            if (preferences == null) {
                preferences = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
            }
        } catch (Exception e) {

        }
    }

    public void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Empty values are dropped, so putting "" never overwrites or removes an older value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (preferences == null) {
            return;
        }
        preferences.edit().putString(key, value).apply();
    }


    public String getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (preferences == null) {
            return "";
        }
        // Missing keys read as "", so callers can't tell an absent entry from an empty key.
        return preferences.getString(key, "");
    }

    public void clear(){
        if (preferences == null) {
            return;
        }
        preferences.edit().clear().apply();

    }
}
