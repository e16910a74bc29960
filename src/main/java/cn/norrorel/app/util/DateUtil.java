/*
 * Formats through the SimpleDateFormat that DayDateFormatHolder keeps per thread, since one
 * SimpleDateFormat is not safe to share between threads.
 */
package cn.norrorel.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Dates as yyyy-MM-dd text, which also sorts in date order. */
public final class DateUtil {
	private static final ThreadLocal FORMAT = new DayDateFormatHolder();

	public static String formatDate(Date date) {
		return ((SimpleDateFormat) FORMAT.get()).format(date);
	}

	public static String getCurrentDate() {
		return formatDate(new Date());
	}
}
