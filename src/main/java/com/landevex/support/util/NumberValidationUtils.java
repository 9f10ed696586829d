/*
 * Checks for a plain positive decimal string, first by regex and then by value.
 */
package com.landevex.support.util;

/**
 * 数字格式校验.
 */
public class NumberValidationUtils {

	/** 大于 0 的数, 小数部分最多 maxFractionDigits 位 (如 "10.5", "10.0", "10"). */
	public static boolean isPositiveDecimal(String s, int maxFractionDigits) {
		// The regex rejects signs, exponents and a trailing dot such as "10."; the value test then
		// rejects "0" and "0.00".
		return s != null && s.matches("\\d+(\\.\\d{1," + maxFractionDigits + "})?") && Double.parseDouble(s) > 0;
	}
}
