/*
 * Thin wrappers over android.util.Log that print nothing unless the static LogOpen flag is true.
 * LogOpen starts false, so logging stays off until some code enables it. Most methods prefix the
 * tag with "BCS-". e(String,String) also appends "==", while i(String,String) keeps the tag as
 * given and splits long messages.
 */
package com.pelvolix.aq.redpag.utils;

import android.util.Log;

public class LogUtils {

    /**
     * This global switch is read on every call; set it before the logging you want to see.
     */
    public static boolean LogOpen;

    public static void e(String tag, String msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag + "==";

        // Appending "" turns a null msg into the text "null".
        Log.e(tag, msg + "");
    }

    public static void e(String tag, int msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.e(tag, msg + "");
    }

    public static void v(String tag, String msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.v(tag, msg);
    }

    public static void v(String tag, int msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.v(tag, msg + "");
    }

    public static void i(String tag, String msg) {
        // Logcat limits the length of a single entry, so messages over 3072 characters are written
        // in pieces: a 7000-character message logs 3072, 3072 and then the remaining 856.
        int max_str_length = 3 * 1024;
        if (!LogOpen) {
            return;
        }
        // Unlike the other methods, this one silently drops a null or empty tag or message, and
        // its tag gets no "BCS-" prefix.
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;

        // 超长日志按3072字符分段输出
        if (msg.length() > max_str_length) {

            while (msg.length() > max_str_length) {

                String logContent = msg.substring(0, max_str_length);

                msg = msg.substring(max_str_length);

                Log.i(tag, logContent);

            }

            Log.i(tag, msg);

        } else {
            Log.i(tag, msg);
        }

    }

    public static void i(String tag, int msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.i(tag, msg + "");
    }

    public static void d(String tag, String msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.d(tag, msg);
    }

    public static void d(String tag, int msg) {

        if (!LogOpen) {

            return;
        }

        tag = "BCS-" + tag;

        Log.d(tag, msg + "");
    }

}
