/*
 * Models one course entry with class number, class name, credit, period, a name and teacher
 * details, and parses a JSON body whose d key holds an array of such entries. Every field is read
 * as a string. A null body returns null, while JSON errors surface as an AppException data error
 * thrown unchecked through sneakyThrow.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LessonQuery extends BaseModel {

	private String classno = null;
	private String classname = null;
	private String credit = null;
	private String period = null;
	private String name = null;
	private String teacherName = null;
	private String gender = null;

	/**
	 * 解析byte[]到列表
	 * 
	 * @param bytes
	 * @return
	 */
	public static List parseLessonQueryList(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		try {
			List list = null;
			LessonQuery lesson = null;
			JSONObject jsonObject = new JSONObject(new String(bytes));
			// getJSONArray throws when d is missing or is not an array, which lands in the catch
			// below.
			JSONArray array = jsonObject.getJSONArray("d");
			if (array == null) {
				throw sneakyThrow(AppException.dataError(new Exception()));
			}
			list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				lesson = new LessonQuery();
				JSONObject subJsonObject = array.getJSONObject(i);
				// All seven keys are required on each entry; one missing key discards the whole
				// list.
				lesson.classno = subJsonObject.getString("Classno");
				lesson.classname = subJsonObject.getString("Classname");
				lesson.credit = subJsonObject.getString("Credit");
				lesson.period = subJsonObject.getString("Period");
				lesson.name = subJsonObject.getString("Name");
				lesson.teacherName = subJsonObject.getString("Teachername");

				lesson.gender = subJsonObject.getString("Gender");
				list.add(lesson);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			// Unlike HotSearch, the JSONException is wrapped as the cause, so its message and
			// stack survive.
			throw sneakyThrow(AppException.dataError(new Exception(e)));
		}
	}

	public final String getClassName() {
		return classname;
	}

	public final String getPeriod() {
		return period;
	}

	public final String getName() {
		return name;
	}

	public final String getTeacherName() {
		return teacherName;
	}

	public final String getGender() {
		return gender;
	}

	@Override
	public final String toString() {
		return "LessonQuery [classno=" + classno + ", classname=" + classname + ", credit=" + credit + ", period=" + period + ", name="
				+ name + ", teachername=" + teacherName + ", gender=" + gender + "]";
	}

	// 不声明受检异常而将其抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The RuntimeException return type lets call sites use throw sneakyThrow(...) to end the
		// branch.
		throw (T) thrown;
	}

}
