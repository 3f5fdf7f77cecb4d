/*
 * Null-tolerant string helpers: null converts to an empty string, and the blank checks delegate to
 * Commons Lang StringUtils.
 */
package com.bribetor.jzfp.utils;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具
 */
public class StringHelper {

	public static String convertToString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	public static boolean isNotBlank(String s) {
		return StringUtils.isNotBlank(s);
	}
}
