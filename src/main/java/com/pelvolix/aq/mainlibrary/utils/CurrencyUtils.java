package com.pelvolix.aq.mainlibrary.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 加减乘除
 */

public class CurrencyUtils {

    /**
     * 将数字转换成带有￥的金额
     */
    public static String numberFormatMoney(String money) {
        // Locale.CHINA adds ￥ and two decimals, e.g. "1234.5" gives "￥1,234.50". Empty or null
        // input gives "". Non-numeric text throws NumberFormatException.
        NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
        if (!TextUtils.isEmpty(money)) {
            money = nf.format(new BigDecimal(money));
        } else {
            money = "";
        }
        return money;
    }

    /**
     * BigDecimal类位数格式化
     */
    public static String bigDecimalMoney(String money) {
        if (!TextUtils.isEmpty(money)) {
            // Only whole numbers within int range are accepted; "12.5" throws
            // NumberFormatException.
            BigDecimal b = new BigDecimal(Integer.parseInt(money));
            // Digits are grouped by thousands, so 12345678 gives "12,345,678.00", and 0 gives
            // "0.00".
            DecimalFormat df = new DecimalFormat(",###,##0.00");
            money = df.format(b);
        } else {
            money = "";
        }
        return money;
    }

	/**
	 * 两个Decimal类的double数值相加
	 */
	public static String decimalMoneyAdd(String augend, String addend) {
		// The result keeps BigDecimal scale: "1.10" plus "2" gives "3.10".
		return new BigDecimal(augend).add(new BigDecimal(addend)).toString();
	}

	/**
	 * 两个Decimal类的double数值相减
	 */
	public static String decimalMoneySubtract(String minuend, String subtrahend) {
		return new BigDecimal(minuend).subtract(new BigDecimal(subtrahend)).toString();
	}

	/**
	 * 两个Decimal类的double数值相乘
	 */
	public static String decimalMoneyMultiply(String multiplicand, String multiplier) {
		return new BigDecimal(multiplicand).multiply(new BigDecimal(multiplier)).toString();
	}

	/**
	 * 两个Decimal类的double数值相除
	 */
	public static String decimalMoneyDivide(String dividend, String divisor) {
		// A non-terminating quotient such as 1 / 3 is rounded to 16 significant digits; an exact
		// one keeps all its digits. A zero divisor throws ArithmeticException.
		return new BigDecimal(dividend).divide(new BigDecimal(divisor), MathContext.DECIMAL64).toString();
	}
}
