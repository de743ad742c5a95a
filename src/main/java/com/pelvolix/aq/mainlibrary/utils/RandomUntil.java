package com.pelvolix.aq.mainlibrary.utils;

import java.util.Random;

/**
 * 随机数
 */
public class RandomUntil {

	/**
	 * min 到 max 之间的随机数，两端都包含
	 */
	public static int getNum(int min, int max) {
		return new Random().nextInt(max - min + 1) + min;
	}
}
