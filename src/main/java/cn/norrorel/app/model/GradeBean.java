/*
 * Represents one course grade record and parses a list of them from server JSON. parseGrades
 * decodes the bytes with the default charset, walks the array under "d", and fills each bean
 * through its public setters. Grade, gpa and semester stay strings as sent; only credit is
 * converted to an int. Any JSONException is printed and then reported as AppException.dataError
 * wrapping a fresh exception.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 成绩详情实体类
 * 
 */
public final class GradeBean extends BaseModel
{
	/**
	 * 课程编号
	 */
	private String classNo = null;

	/**
	 * 课程名称
	 */
	private String className = null;

	/**
	 * 学期
	 */
	private String semester = null;

	/**
	 * 成绩
	 */
	private String grade = null;

	/**
	 * 学分
	 */
	private int credit = 0;

	/**
	 * 绩点
	 */
	private String gpa = null;

	/**
	 * 教师名称
	 */
	private String teacherName = null;

	public void setClassNo(String classNo)
	{
		this.classNo = classNo;
	}

	public String getClassNo()
	{
		return classNo;
	}

	public void setCredit(int credit)
	{
		this.credit = credit;
	}

	public int getCredit()
	{
		return credit;
	}

	public void setGpa(String gpa)
	{
		this.gpa = gpa;
	}

	public String getGpa()
	{
		return gpa;
	}

	public void setGrade(String grade)
	{
		this.grade = grade;
	}

	public String getGrade()
	{
		return grade;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public String getClassName()
	{
		return className;
	}

	public void setSemester(String semester)
	{
		this.semester = semester;
	}

	public String getSemester()
	{
		return semester;
	}

	public void setTeacherName(String teacherName)
	{
		this.teacherName = teacherName;
	}

	public String getTeacherName()
	{
		return teacherName;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseGrades(byte[] data) throws AppException
	{
		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			// The list is created before parsing, but it is only returned after every element
			// succeeds.
			List listGrades = new ArrayList();
			JSONObject jsonParentObject = new JSONObject(new String(data));

			// A missing or non-array "d" throws JSONException, which ends up as a data error
			// below.
			JSONArray jsonChildArray = jsonParentObject.getJSONArray("d");

			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				GradeBean grade = new GradeBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);
				grade.setSemester(jsonChildObject.getString("Semester"));
				grade.setGrade(jsonChildObject.getString("Grade"));
				grade.setClassName(jsonChildObject.getString("Classname"));
				// The server key "Lessonno" fills classNo, while "Classname" fills className.
				grade.setClassNo(jsonChildObject.getString("Lessonno"));
				grade.setGpa(jsonChildObject.getString("Gpa"));
				// getInt fails the whole parse if Credit is absent or not numeric. teacherName is
				// not among the keys read, so parsed grades keep it null.
				grade.setCredit(jsonChildObject.getInt("Credit"));
				listGrades.add(grade);
			}

			return listGrades;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// The JSONException is not passed on; callers receive dataError wrapping a new, empty
			// Exception.
			throw AppException.dataError(new Exception());
		}
	}

	@Override
	public String toString()
	{
		return "MyGrade [id=, classNo=" + classNo + ", LessonName=" + className
				+ ", semister=" + semester + ", grade=" + grade + ", credit="
				+ credit + ", GPA=" + gpa + ", teactherName=" + teacherName
				+ "]";
	}

}
