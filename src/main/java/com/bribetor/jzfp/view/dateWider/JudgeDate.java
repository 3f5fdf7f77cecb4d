package com.bribetor.jzfp.view.dateWider;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期格式判断
 */
public class JudgeDate {

	/**
	 * True when text is a real date in the given pattern (not lenient, so 2016-02-30 is false).
	 */
	public static boolean isDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
