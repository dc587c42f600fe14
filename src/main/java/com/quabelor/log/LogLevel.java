package com.quabelor.log;

public enum LogLevel {
	/**
	 * Log everything.
	 */
	FULL,           // 全部打印
	NONE            // 不打印log
}
