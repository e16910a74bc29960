/*
 * Represents a nearby user with profile details and distance, and parses lists of them from server
 * JSON. parseNearby handles key "d" three ways. An array yields one bean per element, and a body
 * equal to {"d":null} after lowercasing throws NoDataException. Any other shape throws
 * AppException.dataError. Beans are filled by direct field writes and exposed only through
 * getters.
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
 * 附近的人实体类
 * 
 */
public final class NearbyBean extends BaseModel
{
	/**
	 * 用户id
	 */
	private String userId = "";

	/**
	 * 用户头像路径
	 */
	private String userHead = "";

	/**
	 * 用户签名
	 */
	private String signature = "";

	/**
	 * 用户关注人数
	 */
	private int fellow = 0;

	/**
	 * 用户主修专业
	 */
	private String oneMajor = "";

	/**
	 * 用户年级
	 */
	private int grade = 0;

	/**
	 * 上次地理位置
	 */
	private String lastLocation = "";

	/**
	 * 用户性别
	 */
	private int gender = 0;

	/**
	 * 用户距离当前登录用户的距离
	 */
	private double distance = 0;

	/**
	 * 用户昵称
	 * 
	 */
	private String nickName = "";

	public String getNickName()
	{
		return nickName;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserHead()
	{
		return userHead;
	}

	public String getSignature()
	{
		return signature;
	}

	public int getFellow()
	{
		return fellow;
	}

	public String getOneMajor()
	{
		return oneMajor;
	}

	public int getGrade()
	{
		return grade;
	}

	public String getLastLocation()
	{
		return lastLocation;
	}

	public int getGender()
	{
		return gender;
	}

	public double getDistance()
	{
		return distance;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseNearby(byte[] data)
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
				// A missing or non-array "d" is caught here rather than by the outer JSONException
				// handler.
				jsonChildArray = jsonParentObject.getJSONArray("d");
			} catch (Exception e)
			{
				// Only a body that is exactly {"d":null}, ignoring case, counts as no data. Extra
				// keys or other values fall through with the array still null.
				if ("{\"d\":null}"
						.equals(jsonParentObject.toString().toLowerCase()))
				{
					throw new cn.norrorel.app.exception.NoDataException();
				}
			}

			// For example, {"d":"x"} leaves jsonChildArray null and ends here with dataError,
			// while {"d":[]} passes and returns an empty list.
			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listNearby = new ArrayList();
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				NearbyBean nearbyBean = new NearbyBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);

				// Distance is read with getDouble, so a number or a numeric string is accepted. A
				// missing key or non-numeric text aborts the whole list with jsonError.
				nearbyBean.distance = jsonChildObject.getDouble("Distance");
				nearbyBean.fellow = jsonChildObject.getInt("Fellow");
				nearbyBean.gender = jsonChildObject.getInt("Gender");
				nearbyBean.grade = jsonChildObject.getInt("Grade");
				nearbyBean.lastLocation = jsonChildObject
						.getString("LastLocation");
				nearbyBean.oneMajor = jsonChildObject.getString("OneMajor");
				nearbyBean.signature = jsonChildObject.getString("Signature");
				nearbyBean.userHead = jsonChildObject.getString("Userhead");
				nearbyBean.userId = jsonChildObject.getString("UserID");
				// The key spellings mix case (Userhead, UserID, NickName) and must match the
				// server exactly, because org.json keys are case-sensitive.
				nearbyBean.nickName = jsonChildObject.getString("NickName");

				listNearby.add(nearbyBean);
			}

			return listNearby;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// JSON errors keep their cause through jsonError; the explicit-null case is signalled
			// separately by NoDataException.
			throw AppException.jsonError(e);
		}
	}

	@Override
	public String toString()
	{
		return "NearBy [userID=" + userId + ", userhead=" + userHead
				+ ", signature=" + signature + ", fellow=" + fellow
				+ ", oneMajor=" + oneMajor + ", grade=" + grade
				+ ", lastLocation=" + lastLocation + ", gender=" + gender
				+ ", distance=" + distance + "]";
	}

}
