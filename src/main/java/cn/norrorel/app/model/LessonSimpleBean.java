/*
 * Represents one timetable slot (week, weekday, period, course name and room) and parses lists of
 * slots from server JSON. Numeric fields start at -1 and the names at the empty string until they
 * are set. parseLessons overwrites them from each element of array "d" through the setters. Both
 * null input and JSON errors surface as AppException.dataError.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;
import cn.norrorel.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 课程表实体类
 * 
 */
public final class LessonSimpleBean extends BaseModel
{
	/**
	 * 唯一标识
	 */
	private String id = "0";
	/**
	 * 哪一周
	 */
	private int week = -1;
	/**
	 * 哪一天
	 */
	private int dayOfWeek = -1;
	/**
	 * 哪一节
	 */
	private int noOfDay = -1;
	/**
	 * 课程名称
	 */
	private String lessonName = "";
	/**
	 * 上课地点
	 */
	private String lessonAdd = "";

	public int getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	/**
	 * Values that CommonUtils.isBlank reports as blank are ignored and the current id is kept. On
	 * a new bean that is "0", so a blank Classno leaves id as "0".
	 */
	public void setId(String id)
	{
		if (!CommonUtils.isBlank(id))
		{
			this.id = id;
		}
	}

	public String getId()
	{
		return id;
	}

	public void setNoOfDay(int noOfDay)
	{
		this.noOfDay = noOfDay;
	}

	public void setLessonAdd(String lessonAdd)
	{
		this.lessonAdd = lessonAdd;
	}

	public String getLessonAdd()
	{
		return lessonAdd;
	}

	public void setWeek(int week)
	{
		this.week = week;
	}

	public void setLessonName(String lessonName)
	{
		this.lessonName = lessonName;
	}

	public String getLessonName()
	{
		return lessonName;
	}

	public int getNoOfDay()
	{
		return noOfDay;
	}

	public int getWeek()
	{
		return week;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseLessons(byte[] data)
			throws AppException
	{
		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			JSONObject jsonParentObject = new JSONObject(
					new String(data));

			JSONArray jsonChildArray = jsonParentObject.getJSONArray("d");

			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listLessonSimple = new ArrayList();
			// Each array element becomes one bean, in array order. A missing key in any element
			// aborts the whole parse.
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				LessonSimpleBean lessonSimple = new LessonSimpleBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);
				lessonSimple.setDayOfWeek(jsonChildObject.getInt("Dayofweek"));
				lessonSimple
						.setLessonName(jsonChildObject.getString("Classname"));
				lessonSimple
						.setWeek(jsonChildObject.getInt("Weekofsemester"));
				lessonSimple.setNoOfDay(jsonChildObject.getInt("Noofday"));
				lessonSimple.setLessonAdd(jsonChildObject
						.getString("Lesson_add"));
				// The id comes from Classno and goes through setId, so a blank value leaves the
				// default in place.
				lessonSimple.setId(jsonChildObject.getString("Classno"));
				listLessonSimple.add(lessonSimple);
			}

			return listLessonSimple;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// The JSONException is printed but not attached; callers get dataError with a new
			// Exception.
			throw AppException.dataError(new Exception());
		}
	}

	@Override
	public String toString()
	{
		return "MyLessonSimpleBean [id=" + id + ", week=" + week
				+ ", day_of_week=" + dayOfWeek + ", no_of_day=" + noOfDay
				+ ", lesson_name=" + lessonName + ", lesson_add=" + lessonAdd
				+ "]";
	}

}
