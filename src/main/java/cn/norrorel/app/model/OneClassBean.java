/*
 * Represents a classmate's profile and parses lists of them from server JSON. parseOneClasses
 * reads array "d" and throws NoDataException when the body is exactly {"d":null}, ignoring case.
 * Any other missing or non-array "d" throws AppException.dataError. Each element is mapped to a
 * bean by direct field writes; most keys carry an M prefix, but Signature, Gender and Fellow do
 * not.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;
import cn.norrorel.app.exception.NoDataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 同班同学实体类
 * 
 */
public final class OneClassBean extends BaseModel
{
	/**
	 * 学号
	 */
	private String stuNumber = "";

	/**
	 * 用户昵称
	 */
	private String nickName = "";

	/**
	 * 用户头像URL
	 */
	private String userHead = "";

	/**
	 * 用户签名
	 */
	private String signature = "";

	/**
	 * 班级名称
	 */
	private String className = "";

	/**
	 * 性别
	 */
	private int gender = 0;

	/**
	 * 关注数量
	 */
	private int fellow = 0;

	/**
	 * 主修专业
	 */
	private String oneMajor = "";

	/**
	 * 年级
	 */
	private int oneGrade = 0;

	/**
	 * 上课地点
	 */
	private String lessonAdd = "";

	public String getLessonAdd()
	{
		return lessonAdd;
	}

	public int getGender()
	{
		return gender;
	}

	public int getFellow()
	{
		return fellow;
	}

	public String getOneMajor()
	{
		return oneMajor;
	}

	public int getOneGrade()
	{
		return oneGrade;
	}

	/**
	 * 类型名称
	 */
	private static String typeName = "OneClass";

	public String getStuNumber()
	{
		return stuNumber;
	}

	public String getNickName()
	{
		return nickName;
	}

	public String getUserHead()
	{
		return userHead;
	}

	public String getSignature()
	{
		return signature;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseOneClasses(byte[] data)
			throws AppException, NoDataException
	{
		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			JSONObject jsonParentObject = new JSONObject(
					new String(data));

			JSONArray jsonChildArray = null;
			try
			{
				// Exceptions from a missing or non-array "d" are caught here, so the explicit-null
				// case can be told apart.
				jsonChildArray = jsonParentObject.getJSONArray("d");
			} catch (Exception e)
			{
				// For example, {"d":null} throws NoDataException, while {"d":{}} falls through
				// with the array null and becomes a dataError below.
				if ("{\"d\":null}"
						.equals(jsonParentObject.toString().toLowerCase()))
				{
					throw new cn.norrorel.app.exception.NoDataException();
				}
			}

			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listOneClass = new ArrayList();
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				OneClassBean oneClass = new OneClassBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);
				// Key names must match exactly, including the M prefix on most of them. A missing
				// key in any element aborts the whole list.
				oneClass.nickName = jsonChildObject.getString("MNickName");
				oneClass.stuNumber = jsonChildObject
						.getString("MStuNumber");
				oneClass.userHead = jsonChildObject.getString("MUserHead");
				oneClass.signature = jsonChildObject.getString("Signature");
				oneClass.className = jsonChildObject.getString("MClassName");
				oneClass.gender = jsonChildObject.getInt("Gender");
				oneClass.fellow = jsonChildObject.getInt("Fellow");
				oneClass.oneMajor = jsonChildObject.getString("MOneMajor");
				// Grade, gender and fellow are read as ints, so text that is not a number fails
				// the parse with jsonError.
				oneClass.oneGrade = jsonChildObject.getInt("MOneGrade");
				oneClass.lessonAdd = jsonChildObject.getString("MLessonAdd");

				listOneClass.add(oneClass);
			}

			return listOneClass;
		} catch (JSONException e)
		{
			e.printStackTrace();
			throw AppException.jsonError(e);
		}
	}

	@Override
	public String toString()
	{
		// Only four fields are printed; className, gender, fellow, major, grade and lessonAdd do
		// not appear.
		return "OneClass [mStuNumber=" + stuNumber + ", mNickName=" + nickName
				+ ", mUserHead=" + userHead + ", signature=" + signature + "]";
	}

}
