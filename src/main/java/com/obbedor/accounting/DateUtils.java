/*
 * Converts between Date and yyyy-MM-dd text and shifts dates by whole days in the default time
 * zone.
 */
package com.obbedor.accounting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：日期文本格式为 yyyy-MM-dd
 */
public class DateUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * 日期加减天数
	 */
	public static Date addDate(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Negative days move backwards, and Calendar carries across month and year ends.
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	public static String convertDateToString(Date date) {
		// A new SimpleDateFormat per call avoids sharing one across threads, since that class is
		// not thread-safe.
		return new SimpleDateFormat(DATE_PATTERN).format(date);
	}

	public static Date convertStringToDate(String date) {
		try {
			// Parsing is lenient by default: out-of-range fields roll over and trailing text is
			// ignored.
			return new SimpleDateFormat(DATE_PATTERN).parse(date);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式有误[" + date + "]", e);
		}
	}

	/**
	 * 取 yyyy-MM-dd 文本的年份
	 */
	public static int getYear(String date) {
		// Text shorter than four characters throws StringIndexOutOfBoundsException; non-digits
		// throw NumberFormatException.
		return Integer.parseInt(date.substring(0, 4));
	}
}
