/*
 * Static time helpers that use the device clock and the default time zone and locale: a formatted
 * current time, raw epoch milliseconds, and the last millisecond of today.
 */
package com.pelvolix.aq.mainlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */
public class DateUtils {

	/**
	 * 日期时间格式
	 */
	public static final String TIMEFORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 当前时间的文字，如 "2024-05-01 08:30:00"
	 */
	public static String getDateTime() {
		// A new formatter is built on each call because SimpleDateFormat keeps mutable state and
		// must not be shared across threads.
		return new SimpleDateFormat(TIMEFORMAT).format(new Date());
	}

	/**
	 * 当前时间（毫秒）
	 */
	public static long getDateTimeLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 今天23:59:59的时间（毫秒），用作每日重置的时间点
	 */
	public static long getNow23HTimeLong() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return calendar.getTimeInMillis();
	}
}
