/*
 * Null-or-zero-length check; a string of only spaces counts as non-empty.
 */
package com.landevex.support.util;

/**
 * 字符串工具.
 */
public class StringEx {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
