/*
 * Regex checks that return false for null or empty input before matching; each pattern is
 * anchored, so the whole string must match.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.text.TextUtils;

/**
 * 联系方式校验：邮箱、手机号、QQ号
 */
public class PhoneNumberUtils {

	public static boolean isEmail(String email) {
		return !TextUtils.isEmpty(email) && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/**
	 * 11位、1开头、第二位3到9的手机号
	 */
	public static boolean isMobileNO(String mobileNo) {
		return !TextUtils.isEmpty(mobileNo) && mobileNo.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * 5到11位、不以0开头的QQ号
	 */
	public static boolean isQQCorrect(String qq) {
		// The pattern is one digit from 1 to 9 followed by 4 to 10 more digits: "10000" passes and
		// "01234" fails.
		return !TextUtils.isEmpty(qq) && qq.matches("^[1-9]\\d{4,10}$");
	}
}
