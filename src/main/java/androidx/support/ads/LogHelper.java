/*
 * Logs through android.util.Log at five levels, each line formatted as "methodName=…" plus an
 * optional message. Every short overload fills the missing class, stack element or message with
 * null and forwards to the three-argument method of its level. That method takes the method name
 * from the given StackTraceElement, or finds the calling method by walking the current thread's
 * stack. The tag is derived from the given class.
 */
package androidx.support.ads;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具类
 */
public class LogHelper {

    /**
     * Tag used only when no class is passed; see getTag.
     */
    private static final String TAG = "XLogger";

    public static void debug(Class<?> clz, String msg) {
        LogHelper.debug(clz, null, msg);
    }

    public static void debug(Class<?> clz) {
        LogHelper.debug(clz, null, null);
    }

    public static void info(Class<?> clz, String msg) {
        LogHelper.info(clz, null, msg);
    }

    public static void verbose(Class<?> clz, String msg) {
        LogHelper.verbose(clz, null, msg);
    }

    public static void warn(Class<?> clz) {
        LogHelper.warn(clz, null, null);
    }

    /**
     * Logs exactly what warn(clz) logs, with a null element and a null message.
     */
    public static void warn2(Class<?> clz) {
        LogHelper.warn(clz, null, null);
    }

    public static void debug(Class<?> clz, StackTraceElement element) {
        LogHelper.debug(clz, element, null);
    }

    public static void error(Class<?> clz, String msg) {
        LogHelper.error(clz, null, msg);
    }

    public static void info(Class<?> clz, StackTraceElement element) {
        LogHelper.info(clz, element, null);
    }

    public static void verbose(Class<?> clz, StackTraceElement element) {
        LogHelper.verbose(clz, element, null);
    }

    public static void warn(Class<?> clz, String msg) {
        LogHelper.warn(clz, null, msg);
    }

    public static void debug(Class<?> clz, StackTraceElement element, String msg) {
        // Only debug drops the message part when it is null or "", printing just the method name.
        // The other levels always print "msg=…", so a null message shows as "msg=null".
        if (TextUtils.isEmpty(msg)) {
            Log.d(getTag(clz), String.format("methodName=%s", element != null ? element.getMethodName() : getCallerMethodName()));
        } else {
            Log.d(getTag(clz), String.format("methodName=%s,msg=%s",element != null ? element.getMethodName() : getCallerMethodName(), msg));
        }
    }

    public static void error(Class<?> clz, StackTraceElement element) {
        LogHelper.error(clz, element, null);
    }

    public static void info(Class<?> clz, StackTraceElement element, String msg) {
        Log.i(getTag(clz), String.format("methodName=%s,msg=%s",element != null ? element.getMethodName() : getCallerMethodName(), msg));
    }

    public static void verbose(Class<?> clz, StackTraceElement element, String msg) {
        Log.v(getTag(clz), String.format("methodName=%s,msg=%s",element != null ? element.getMethodName() : getCallerMethodName(), msg));
    }

    public static void warn(Class<?> clz, StackTraceElement element) {
        LogHelper.warn(clz, element, null);
    }

    public static void error(Class<?> clz, StackTraceElement element, String msg) {
        Log.e(getTag(clz), String.format("methodName=%s,msg=%s",element != null ? element.getMethodName() : getCallerMethodName(), msg));
    }

    public static void error(Class<?> clz) {
        LogHelper.error(clz, null, null);
    }

    public static void info(Class<?> clz) {
        LogHelper.info(clz, null, null);
    }

    public static void warn(Class<?> clz, StackTraceElement element, String msg) {
        Log.w(getTag(clz), String.format("methodName=%s,msg=%s",element != null ? element.getMethodName() : getCallerMethodName(), msg));
    }

    private static String getTag(Class<?> clz) {
        // Example: LogHelper.class gives "XYZ-LogHelper", while a null class gives "XLogger".
        return clz == null ? TAG : "XYZ-" + clz.getSimpleName();
    }

    /**
     * The first frame past LogHelper's own methods is the caller, however many overloads it went
     * through.
     */
    private static String getCallerMethodName() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Starts at index 2, past the frames that belong to the stack walk itself.
        int i = 2;
        // The bound stack.length - 1 keeps stack[i] in range. If every remaining frame were a
        // LogHelper frame, the last frame's method name would be returned. Example: Foo.bar calls
        // info(clz, "x"), which calls info(clz, null, "x"). Both LogHelper frames are skipped, and
        // the result is "bar".
        while (i < stack.length - 1 && LogHelper.class.getName().equals(stack[i].getClassName())) {
            i++;
        }
        return stack[i].getMethodName();
    }
}
