package com.pelvolix.aq.mainlibrary.utils;

/**
 * 防止重复触发
 */
public class TimeUtils {

	private static long lastClickTime;

	/**
	 * true when the last call that was let through is less than intervalMs ago; otherwise the
	 * call is let through and its time kept.
	 */
	public static boolean isFastClick(int intervalMs) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < intervalMs) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
