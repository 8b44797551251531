/*
 * Pads an integer to at least two digits, as used for the calendar's month text.
 */
package com.dradanix.sf.util;

import java.text.DecimalFormat;

/**
 * 数字格式工具类
 */
public final class NumberFormatUtil {

	/**
	 * 格式化两位数
	 */
	public static String formatTwoDigits(int n) {
		String format = "00";
		// For example, 3 gives "03", 12 gives "12" and 123 stays "123".
		return new DecimalFormat(format).format(n);
	}

}
