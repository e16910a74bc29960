/*
 * Gives each thread its own minute-precision yyyy-MM-dd HH:mm formatter, created on that thread's
 * first get.
 */
package cn.norrorel.app.util;

import java.text.SimpleDateFormat;

/**
 * 日期处理类
 */
final class ParseDateFormatHolder extends ThreadLocal 
{
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}
}
