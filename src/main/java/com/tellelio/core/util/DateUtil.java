/*
 * Parses both strings with one pattern and reports whether the start is strictly later; equal
 * instants give 0, and an unparsable string throws ParseException.
 */
package com.tellelio.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * @return 0=开始不晚于结束; 1=开始晚于结束
	 */
	public static int compareTwoDateString(String startDate, String endDate, String format) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.parse(startDate).after(sdf.parse(endDate)) ? 1 : 0;
	}
}
