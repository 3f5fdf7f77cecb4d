package com.bribetor.jzfp.utils;

public class TimeHelper {

	/**
	 * 比较两个 yyyy-MM-dd 日期, day1 晚于 day2 时大于 0
	 */
	public static int compareDay(String day1, String day2) {
		return day1.compareTo(day2);
	}
}
