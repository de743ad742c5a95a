/*
 * Reads the screen's width or height in pixels from the context's resource display metrics; no
 * density conversion is done.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;

/**
 * 屏幕尺寸（像素）
 */
public class DensityUtils {

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
