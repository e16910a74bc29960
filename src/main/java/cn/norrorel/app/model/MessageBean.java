/*
 * Represents one message with a read state and parses a single message from server JSON.
 * parseMessage reads the object under "d" and fills the bean through its setters. The read flag is
 * not among the keys read, so a parsed message keeps readFlag 0 and isRead returns false until
 * setReadFlag is called. Null input gives AppException.dataError, and JSON errors give jsonError.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 消息实体类
 * 
 */
public final class MessageBean extends BaseModel
{

	/**
	 * 已读
	 */
	public static final int READ = 1;

	/**
	 * 消息内容
	 */
	private String content = null;

	/**
	 * 消息发布者id
	 */
	private String authorId = null;

	/**
	 * 消息发布日期
	 */
	private String publishDate = null;

	/**
	 * 消息的唯一ID
	 */
	private long id = -1;

	/**
	 * 消息的标题
	 */
	private String title = "";

	/**
	 * 消息类型
	 */
	private String messageType = null;

	/**
	 * 是否已阅读(1 已阅读 ,0 未阅读）
	 */
	private int readFlag = 0;

	public int getReadFlag()
	{
		return readFlag;
	}

	/**
	 * Any int is stored. isRead treats only READ (1) as read, so 0 and 2 both count as unread.
	 */
	public void setReadFlag(int isRead)
	{
		this.readFlag = isRead;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getContent()
	{
		return content;
	}

	public void setAuthorId(String authorId)
	{
		this.authorId = authorId;
	}

	/**
	 * 获取消息发布者Id
	 */
	public String getAuthorId()
	{
		return authorId;
	}

	public void setPublishDate(String publishDate)
	{
		this.publishDate = publishDate;
	}

	public String getPublishDate()
	{
		return publishDate;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public long getId()
	{
		return id;
	}

	public void setMessageType(String message_type)
	{
		this.messageType = message_type;
	}

	public String getTitle()
	{
		return title;
	}

	public String getMessageType()
	{
		return messageType;
	}

	public boolean isRead()
	{
		return this.readFlag == READ;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static MessageBean parseMessage(byte[] data) throws AppException
	{
		if (data == null)
		{
			throw AppException.dataError(new Exception());
		}
		try
		{
			// "d" must be a JSON object; getJSONObject throws JSONException when it is missing,
			// null or an array.
			JSONObject jsonChildObject = new JSONObject(
					new String(data)).getJSONObject("d");

			if (jsonChildObject == null)
			{
				throw AppException.dataError(new Exception());
			}

			MessageBean message = new MessageBean();
			// Id is read as a long, and Title overwrites the empty-string default. A missing key
			// aborts the parse with jsonError.
			message.setId(jsonChildObject.getLong("Id"));
			message.setAuthorId(jsonChildObject
					.getString("AuthorId"));
			message.setContent(jsonChildObject
					.getString("Content"));
			message.setMessageType(jsonChildObject
					.getString("Message_type"));
			message.setPublishDate(jsonChildObject
					.getString("PublishDate"));
			message.setTitle(jsonChildObject
					.getString("Title"));

			return message;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// The JSONException is printed, but a new Exception is what goes to jsonError, so the
			// parse cause is not attached.
			throw AppException.jsonError(new Exception());
		}
	}

	@Override
	public String toString()
	{
		return "MessageBean [content=" + content + ", authorId=" + authorId
				+ ", publishDate=" + publishDate + ", id=" + id + ", title="
				+ title + ", message_type=" + messageType + "]";
	}

}
