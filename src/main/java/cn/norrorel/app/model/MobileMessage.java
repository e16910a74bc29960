/*
 * Represents a mobile notification entry and parses lists of them from server JSON.
 * parseMobileMessages tells apart three outcomes for key "d". An array yields one bean per
 * element, an explicit null body throws NoDataException, and anything else yields
 * AppException.dataError. Parsed fields are written directly, and outside parsing only the read
 * flag can change.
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
 * 手机端消息通知实体类
 * 
 */
public final class MobileMessage extends BaseModel
{
	/**
	 * 消息的唯一ID
	 */
	private long recordId = 0;

	/**
	 * 消息类型
	 */
	private int typeId = 0;

	/**
	 * 消息生成时间
	 */
	private String genTime = "";

	/**
	 * 消息
	 */
	private long fuId = 0;

	/**
	 * 消息标题
	 */
	private String title = "";

	/**
	 * 是否已读
	 */
	private boolean readFlag = false;

	public long getRecordId()
	{
		return recordId;
	}

	public void markRead(boolean readFlag)
	{
		this.readFlag = true;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public String getGenTime()
	{
		return genTime;
	}

	public long getFuId()
	{
		return fuId;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isRead()
	{
		return readFlag;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parseMobileMessages(byte[] data)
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
				// Any failure here is caught, so the body can be checked for an explicit null
				// before it is treated as bad data.
				jsonChildArray = jsonParentObject.getJSONArray("d");
			} catch (Exception e)
			{
				// The whole object is compared after lowercasing, so {"d":null} and {"D":null}
				// both match. {"d":null,"x":1} does not match and falls through with
				// jsonChildArray still null.
				if ("{\"d\":null}"
						.equals(jsonParentObject.toString().toLowerCase()))
				{
					throw new cn.norrorel.app.exception.NoDataException();
				}
			}

			// This is reached with null when "d" was missing or not an array, for example {"d":5},
			// and it gives a data error rather than a JSON error.
			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listMobileMessage = new ArrayList();
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				MobileMessage mobileMessage = new MobileMessage();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);
				mobileMessage.recordId = jsonChildObject.getLong("RecordID");
				mobileMessage.typeId = jsonChildObject.getInt("TypeID");
				mobileMessage.genTime = jsonChildObject.getString("GenTime");
				mobileMessage.fuId = jsonChildObject.getLong("FuID");
				mobileMessage.title = jsonChildObject.getString("Title");
				// Only ReadStatus 1 marks the entry read; 0, 2 or any other number leaves it
				// unread.
				mobileMessage.readFlag = jsonChildObject.getInt("ReadStatus") == 1 ? true
						: false;
				listMobileMessage.add(mobileMessage);
			}

			return listMobileMessage;
		} catch (JSONException e)
		{
			e.printStackTrace();
			throw AppException.jsonError(e);
		}
	}

	@Override
	public String toString()
	{
		return "MobileMessage [recordID=" + recordId + ", typeID=" + typeId
				+ ", genTime=" + genTime + ", fuID=" + fuId + ", title="
				+ title + "]";
	}

}
