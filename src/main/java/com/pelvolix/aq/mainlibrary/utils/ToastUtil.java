/*
 * Shows msg as a short-duration Toast using the given context.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

	public static void showShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
