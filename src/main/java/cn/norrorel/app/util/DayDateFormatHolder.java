/*
 * Gives each thread its own yyyy-MM-dd formatter, created on that thread's first get.
 */
package cn.norrorel.app.util;

import java.text.SimpleDateFormat;

final class DayDateFormatHolder extends ThreadLocal 
{
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
