/*
 * Format checks on strings; each compiles its pattern per call and uses matches(), so the whole
 * input must fit.
 */
package com.quabelor.coreTwoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类用于正则相关
 * 
 */
public class GRegUtils {
	
	public static boolean isPhoneNumber(String phoneNumber){
		// An 11-digit string starting with 1 passes, e.g. "13812345678"; a 10-digit one fails.
		Pattern p = Pattern.compile("^(1[0-9])\\d{9}");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}
	
	public static boolean isAlphanumeric(String input){
		// Needs at least six ASCII letters or digits, so "abc12" fails.
		Pattern p = Pattern.compile("[A-Za-z0-9]{6,}");
		Matcher m = p.matcher(input);
		return m.matches();
	}

	public static boolean isFourDigitCode(String code){
		Pattern p = Pattern.compile("[0-9]{4}");
		Matcher m = p.matcher(code);
		return m.matches();
	}

	public static boolean isSixDigitCode(String code){
		Pattern p = Pattern.compile("[0-9]{6}");
		Matcher m = p.matcher(code);
		return m.matches();
	}

	/**
	 * 用户ID：8位数字
	 */
	public static boolean isUserId(String input){
		Pattern p = Pattern.compile("[0-9]{8}");
		Matcher m = p.matcher(input);
		return m.matches();
	}
}
