/*
 * Models a published activity notice and builds instances from server JSON bytes. The two static
 * parsers decode the bytes with the platform default charset and read the payload under key "d":
 * an array for parseActivities, a single object for parseActivity. They copy six keys straight
 * into the private fields, so a parsed bean can only be read through the getters. Null input
 * raises AppException.dataError, and org.json failures are printed and rethrown through
 * AppException.jsonError, so callers only ever see AppException.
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
 * 活动公告实体类
 * 
 */
public final class ActivityBean extends BaseModel
{
	/**
	 * 发布日期
	 */
	private String pubDate = null;

	/**
	 * 获取发布的内容
	 */
	public String getPubContent()
	{
		return pubContent;
	}

	/**
	 * 发布的内容
	 */
	private String pubContent = null;

	/**
	 * 发布的标题
	 */
	private String pubTitle = null;

	/**
	 * 活动的唯一ID
	 */
	private long id = -1;

	/**
	 * 消息发布者的昵称
	 */
	private String nickname = null;

	/**
	 * 消息发布者的头像URL路径
	 */
	private String userHead = null;

	/**
	 * 获取发布的标题
	 */
	public String getPubTitle()
	{
		return pubTitle;
	}

	/**
	 * 获取发布日期
	 */
	public String getPubDate()
	{
		return pubDate;
	}

	/**
	 * 获取发布者头像URL
	 */
	public String getUserHead()
	{
		return userHead;
	}

	/**
	 * 获取消息的唯一ID
	 */
	public long getId()
	{
		return id;
	}

	/**
	 * 获取消息发布者昵称
	 */
	public String getNickname()
	{
		return nickname;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseActivities(byte[] data) throws AppException
	{

		// A null buffer is rejected before any decoding, so new String is never handed null.
		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			JSONObject jsonParentObject = new JSONObject(
					new String(data));

			// getJSONArray throws JSONException when "d" is missing or is not an array, and that
			// lands in the catch below.
			JSONArray jsonChildArray = jsonParentObject.getJSONArray("d");

			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listActivity = new ArrayList();
			// Elements are converted in array order. A missing key in any element throws and
			// discards the whole list, so there is never a partial result.
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				ActivityBean activity = new ActivityBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);
				// Fields are assigned directly rather than through setters, since the class
				// exposes none.
				activity.id = jsonChildObject.getLong("Id");
				activity.nickname = jsonChildObject.getString("Nickname");
				activity.pubContent = jsonChildObject.getString("Pub_content");
				activity.pubDate = jsonChildObject.getString("Pub_date");
				activity.pubTitle = jsonChildObject.getString("Pub_title");
				activity.userHead = jsonChildObject.getString("Userhead");
				listActivity.add(activity);
			}

			return listActivity;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// The caught JSONException is handed to jsonError as the cause.
			throw AppException.jsonError(e);
		}
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static ActivityBean parseActivity(byte[] data) throws AppException
	{

		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			new JSONObject(new String(data));

			// The buffer is parsed again, and here "d" must be a single object, not an array;
			// getJSONObject throws if it is missing or of another type.
			JSONObject jsonChildObject = new JSONObject(
					new String(data)).getJSONObject("d");

			if (jsonChildObject == null)
			{
				return null;
			}

			ActivityBean activity = new ActivityBean();

			activity.id = jsonChildObject.getLong("Id");
			activity.nickname = jsonChildObject.getString("Nickname");
			activity.pubContent = jsonChildObject.getString("Pub_content");
			activity.pubDate = jsonChildObject.getString("Pub_date");
			activity.pubTitle = jsonChildObject.getString("Pub_title");
			activity.userHead = jsonChildObject.getString("Userhead");

			return activity;
		} catch (JSONException e)
		{
			e.printStackTrace();
			throw AppException.jsonError(e);
		}
	}

	public ActivityBean()
	{
	}

	/**
	 * Every string field is left null by this constructor; only getId carries a value.
	 */
	public ActivityBean(long id)
	{
		this.id = id;
	}

	@Override
	public String toString()
	{
		return "ActivityBean [pub_date=" + pubDate + ", pub_content="
				+ pubContent + ", pub_title=" + pubTitle + ", id=" + id
				+ ", nickname=" + nickname + ", userhead=" + userHead + "]";
	}

}
