package com.quabelor.coreTwoUtil;

public class GStringUtil {
	/**
	 * 判断字符串是否是空字符串
	 * @param str
	 * @fn isEmpty
	 */
	public static boolean isEmpty(String str) {
		// A string of length 0 is also blank, so this is true only for null or "".
		return (str == null || str.length() == 0) && isBlank(str);
	}

	/**
	 * 判断字符串是否全为空格或者为null
	 * @param str
	 * @return boolean
	 */
	public static boolean isBlank(String str) {
		// trim() drops leading and trailing characters up to space, so "  \t" counts as blank.
		return str == null || str.trim().length() == 0;
	}
}
