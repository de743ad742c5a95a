package com.pelvolix.aq.mainlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.pelvolix.aq.mainlibrary.R;

/**
 * Null arguments are ignored everywhere, so callers need not check before calling.
 */
public class ImmersionBarUtils {

	/**
	 * 设置Dialog的statusBar 透明
	 * 且statusBar文字颜色为黑色
	 * @param activity 当前Activity
	 * @param dialog 当前Dialog
	 */
	public static void transparentStatusBar(Activity activity, Dialog dialog) {
		if (activity == null) {
			return;
		}
		if (dialog == null) {
			return;
		}
		ImmersionBar.with(activity, dialog)
				.transparentStatusBar()  //透明状态栏
				.statusBarDarkFont(true)   //状态栏字体为深色
				.navigationBarDarkIcon(true)
				.init();
	}

	public static void destroy(Activity activity, Dialog dialog) {
		if (activity == null) {
			return;
		}
		if (dialog == null) {
			return;
		}
		// Pairs with transparentStatusBar(Activity, Dialog). NetWorkLoadingDialog calls it from
		// its dismiss listener.
		ImmersionBar.destroy(activity, dialog);
	}

	/**
	 * 设置statusBar 透明
	 * 且statusBar文字颜色是否是黑色
	 * 供Fragment统一使用
	 * @param fragment 当前Fragment
	 * @param isDarkFont true 黑色 false 白色
	 */
	public static void transparentStatusBar(Fragment fragment, boolean isDarkFont) {
		if (fragment == null) {
			return;
		}
		// One flag drives both the status bar text and the navigation bar icons.
		ImmersionBar.with(fragment)
				.transparentStatusBar()  //透明状态栏
				.statusBarDarkFont(isDarkFont)   //状态栏字体是否为深色
				.navigationBarDarkIcon(isDarkFont)
				.init();
	}

	/**
	 * 设置statusBar与导航栏颜色, 并自动适配深色模式
	 * 供Activity统一使用
	 * @param activity 当前Activity
	 * @param isDarkFont 未使用
	 */
	public static void transparentStatusBar(Activity activity, boolean isDarkFont) {
		if (activity == null) {
			return;
		}
		// Both bar colors come from color resources, so changing them means editing main_tab_bar
		// and main_start_bar.
		ImmersionBar.with(activity)
				.reset()
				.statusBarColor(R.color.main_tab_bar)
				.navigationBarColor(R.color.main_start_bar)
				.autoDarkModeEnable(true)
				.init();

	}
}
