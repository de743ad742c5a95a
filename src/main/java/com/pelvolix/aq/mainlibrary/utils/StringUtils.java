/*
 * Parses a price string to a Double and builds random alphanumeric strings from a 62-character
 * set.
 */
package com.pelvolix.aq.mainlibrary.utils;

import android.text.TextUtils;

import java.util.Random;

/**
 * 字符串工具
 */
public class StringUtils {

	private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * 金额文字转成数值，空文字为0
	 */
	public static Double getPrice(String price) {
		if (TextUtils.isEmpty(price)) {
			return 0d;
		}
		// Text that is not a number, such as "1,5", makes Double.valueOf throw
		// NumberFormatException.
		return Double.valueOf(price);
	}

	/**
	 * 指定长度的随机字母数字串
	 */
	public static String getRandomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		// A zero or negative length returns an empty string.
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}
}
