/*
 * Turns the gap between a date and now, or a supplied now, into a short relative label. The tiers
 * are: seconds under a minute, minutes under 45 minutes, hours under a day, 昨天 under two days, and
 * the shared dateFormat pattern for anything older. Both overloads run the same threshold ladder
 * on the raw millisecond difference. They use truncating unit conversions and a floor of 1 for
 * each count.
 */
package com.pelvolix.aq.mainlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(DateUtils.TIMEFORMAT);

	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	private static final String ONE_SECOND_AGO = "秒前";
	private static final String ONE_MINUTE_AGO = "分钟前";
	private static final String ONE_HOUR_AGO = "小时前";
	private static final String ONE_DAY_AGO = "天前";
	private static final String ONE_MONTH_AGO = "月前";
	private static final String ONE_YEAR_AGO = "年前";

	public static String format(Date date) {
		String cTime = "";
		Date nowDate = new Date();
		// A date in the future makes time negative, which lands in the first branch and prints
		// 1秒前.
		long time = nowDate.getTime() - date.getTime();
		if (time < ONE_MINUTE) {
			long ss = toSeconds(time);
			cTime = (ss > 0 ? ss : 1) + ONE_SECOND_AGO;
		} else if (time < 45 * ONE_MINUTE) {

			// From 45 minutes on, the hour branch takes over: a 50-minute gap truncates to 0
			// hours, and the floor shows 1小时前.
			long mm = toMinutes(time);
			cTime = (mm > 0 ? mm : 1) + ONE_MINUTE_AGO;

		} else if (time < ONE_DAY) {

			long hh = toHours(time);
			cTime = (hh > 0 ? hh : 1) + ONE_HOUR_AGO;

		} else if (time < 2 * ONE_DAY) {

			// Covers any gap of 24 to 48 hours, not the previous calendar day.
			cTime = "昨天";

		} else if (time < 30 * ONE_DAY) {

			// This branch and the next two give the same formatted date.
			cTime = dateFormat.format(date);

		} else if (time < 48 * ONE_WEEK) {

			cTime = dateFormat.format(date);

		} else {
			cTime = dateFormat.format(date);
		}

		return cTime;
	}


	/**
	 * Same ladder as format(Date), but measured from nowDate.
	 */
	public static String format(Date nowDate, Date date) {
		String cTime = "";
		long time = nowDate.getTime() - date.getTime();
		if (time < ONE_MINUTE) {
			long ss = toSeconds(time);
			cTime = (ss > 0 ? ss : 1) + ONE_SECOND_AGO;
		} else if (time < 45 * ONE_MINUTE) {

			long mm = toMinutes(time);
			cTime = (mm > 0 ? mm : 1) + ONE_MINUTE_AGO;

		} else if (time < ONE_DAY) {

			long hh = toHours(time);
			cTime = (hh > 0 ? hh : 1) + ONE_HOUR_AGO;

		} else if (time < 2 * ONE_DAY) {

			cTime = "昨天";

		} else if (time < 30 * ONE_DAY) {

			cTime = dateFormat.format(date);

		} else if (time < 48 * ONE_WEEK) {

			cTime = dateFormat.format(date);

		} else {
			cTime = dateFormat.format(date);
		}

		return cTime;
	}


	private static long toSeconds(long millis) {
		return millis / 1000L;
	}

	private static long toMinutes(long millis) {
		return toSeconds(millis) / 60L;
	}

	private static long toHours(long millis) {

		return toMinutes(millis) / 60L;
	}

	private static long toDays(long millis) {
		return toHours(millis) / 24L;
	}

	private static long toMonths(long millis) {
		return toDays(millis) / 30L;
	}

	private static long toYears(long millis) {
		return toMonths(millis) / 365L;
	}
}
