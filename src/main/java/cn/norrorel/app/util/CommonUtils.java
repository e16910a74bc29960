/*
 * Static helpers for small conversions and checks: age from a birth year, lenient int and long
 * parsing, zodiac-sign lookup, positional template filling, string joining, a special-character
 * test, blank tests, an HTTP status probe and a relative-time formatter. The relative-time path
 * parses its input with the per-thread minute-precision format in PARSE_FORMAT and compares
 * calendar days with the per-thread day format in DISPLAY_FORMAT. Both come from ThreadLocal
 * subclasses, so each thread reuses its own SimpleDateFormat rather than sharing one, since
 * SimpleDateFormat is not synchronized.
 */
package cn.norrorel.app.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public final class CommonUtils 
{
	// 特殊字符的模式
	private static final Pattern SPECIAL_CHAR_PATTERN = Pattern.compile("");
	private static final ThreadLocal PARSE_FORMAT = new ParseDateFormatHolder();
	private static final ThreadLocal DISPLAY_FORMAT = new DayDateFormatHolder();
	
	
	/*
	 * 从出生年份获取年龄
	 */
	public static int getAgeFromBirthYear(int bornYear)
	{
		Calendar c = Calendar.getInstance();
		int nYear = c.get(Calendar.YEAR);
		// Only the calendar year is compared, so a birthday not yet reached this year still
		// counts; a birth year ten years before the current one gives 10 whatever the month.
		return nYear - bornYear;
	}
	
	/**
	 * 转换类型为Int
	 * @param object
	 * @return
	 */
	public static int toInt(Object object) 
	{
		// Null becomes 0; anything else goes through its toString, so an Integer 42 and the string
		// "42" both give 42.
		return object != null ? parseIntSafe(object.toString(), 0) : 0;
	}

	/**
	 * 安全的转换类型为Int
	 * @return
	 */
	private static int parseIntSafe(String value, int defaultValue) 
	{
		// Non-numeric or out-of-range text throws inside parseInt and lands in the catch.
		try {
			return Integer.parseInt(value);
		} catch (Exception err) {
			return 0;
		}
	}
	
	/**
	 * 获取日期所对应的星座
	 * @return 星座
	 */
	public static String getConstellation(int month, int day) 
	{
		// Each sign name is two characters, so month*2 points at the sign that begins in this
		// month; dayArr holds each month's first day of that sign, and an earlier day steps back
		// one name. E.g. month 3, day 15: index 6, 15 < 21, index 4, giving characters 4–5 of the
		// table.
		int index = month * 2;
		Integer[] dayArr = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
		if (day < dayArr[month - 1])
			index -= 2;

		// The first name is repeated at the end so December days past the cutoff (index 24) still
		// have a two-character slice.
		String results = "魔羯水瓶双鱼牡羊金牛双子巨蟹狮子处女天秤天蝎射手魔羯";
		return results.substring(index, index + 2) + "";
	}
	
	/**
	 * 将带有{0},{1},{2}类似的占位符的字符串与变量匹配生成字符串
	 * @param Template 模板串（如:今天天气怎么样:{0}）
	 * @return 替换后的字符串
	 */
	public static String formatTemplate(String Template, Object... params) 
	{
		for (int i = 0; i < params.length; i++) 
		{
			// Placeholders are replaced literally, not as a regex; each params[i] must be non-null
			// because toString is called on it, and a placeholder without an argument stays in the
			// output. E.g. "{0}:{1}" with ("a", 2) gives "a:2".
			Template = Template.replace("{" + i + "}", params[i].toString());
		}
		return Template;
	}
	
	/**
	 * 将一个字符串字符串数组连接起来形成一个字符串
	 * */
	public static String joinStrings(String[] strings,String split)
	{
		// An empty array gives an empty string; {"a","b"} with "," gives "a,b".
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<strings.length;i++)
		{
			sb.append(strings[i]);
			if(i != strings.length-1)//不是最后一个元素，添加分隔符
				sb.append(split);
		}
		return sb.toString();
	}
	
	/**
	 * 验证字符串中是否含有特殊字符
	 * @param 待验证的字符串
	 * @return boolean
	 */
	public static boolean isValidText(String text)
	{
		boolean flag = true;
		Matcher matcher = SPECIAL_CHAR_PATTERN.matcher(text);
		// find() succeeds on the first match anywhere in the text, not only on a whole-string
		// match.
		if(matcher.find())
		{
			System.out.println(new StringBuilder("特殊字符出现在:").append(0).toString());
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 整型格式化为字符串
	 * @param 
	 * @return String
	 */
	public static String formatInt(int n) 
	{
		return String.format("", Integer.valueOf(n));
	}
	
	/**
	 * 获取友好时间
	 * 
	 * @return
	 */
	public static String friendlyTime(String sdate) 
	{
		// Text not in yyyy-MM-dd HH:mm form makes parseDate return null, reported as "Unknown".
		Date time = parseDate(sdate);
		if (time == null) {
			return "Unknown";
		}
		String ftime = "";
		Calendar cal = Calendar.getInstance();

		// 判断是否是同一天
		String curDate = ((SimpleDateFormat) DISPLAY_FORMAT.get()).format(cal.getTime());
		String date = ((SimpleDateFormat) DISPLAY_FORMAT.get()).format(time);
		if (curDate.equals(date)) 
		{
			// Same day: elapsed whole hours, or under an hour, elapsed minutes with a floor of 1;
			// 90 minutes ago gives "1", 25 minutes gives "25", 30 seconds gives "1".
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "";
			else
				ftime = hour + "";
			return ftime;
		}

		// Dividing epoch milliseconds by 86400000 counts UTC day boundaries, which can differ from
		// the local-day test above, so days may be 0 here for times on different local days.
		long lt = time.getTime() / 86400000;
		long ct = cal.getTimeInMillis() / 86400000;
		int days = (int) (ct - lt);
		if (days == 0) 
		{
			int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max((cal.getTimeInMillis() - time.getTime()) / 60000, 1) + "";
			else
				ftime = hour + "";
		} 
		else if (days == 1) 
		{
			ftime = "";
		} 
		else if (days == 2) 
		{
			ftime = "";
		} 
		else if (days > 2 && days <= 10) 
		{
			// Three to ten days back returns just the count, e.g. "5"; more than ten returns the
			// yyyy-MM-dd date.
			ftime = days + "";
		} 
		else if (days > 10) 
		{
			ftime = ((SimpleDateFormat) DISPLAY_FORMAT.get()).format(time);
		}
		return ftime;
	}
	
	private static Date parseDate(String sdate) 
	{
		Date time = null;
		try {
			time = ((SimpleDateFormat) PARSE_FORMAT.get()).parse(sdate);
		} 
		catch (ParseException e) {
		}
		return time;
	}

	/**
	 * 判断字符串是否为空
	 */
	public static boolean isBlank(final String string) 
	{
		// Only space, tab, CR and LF count as blank; any other character, including other
		// whitespace, makes the string non-blank.
		if (string == null || "".equals(string)) {
			return true;
		}
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 安全的转换为长整型
	 */
	public static long parseLongSafe(String string) {
		try {
			// Null, non-numeric or overflowing text all return 0, so a failure can't be told from
			// a real zero.
			return Long.parseLong(string);
		} catch (Exception err) {
			return 0;
		}
	}
	
	/**
	 * 判断URL是否有效,URL必须包含域名
	 * @param url
	 * @return
	 */
	public static boolean isUrlReachable(String url){
		HttpURLConnection http_conn; 
		boolean flag = false;
		try {
			URL httpUrl = new URL(url);
			http_conn = (HttpURLConnection) httpUrl.openConnection();
			// getResponseCode blocks while it performs the request; only status 200 counts, so
			// redirects and other 2xx codes give false, and URL or network errors are logged and
			// leave false.
			int status = http_conn.getResponseCode();
			if(status == HttpURLConnection.HTTP_OK){
				flag = true; 
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return flag;

	}
}
