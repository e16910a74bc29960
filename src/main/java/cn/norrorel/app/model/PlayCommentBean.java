/*
 * Represents one comment tied to a referenced record and parses lists of them from server JSON.
 * parsePlayComments reads array "d" and throws NoDataException when the body is exactly
 * {"d":null}, ignoring case. Any other missing or non-array "d" throws AppException.dataError.
 * Twelve keys are copied from each element into private fields. Fields are set only during
 * parsing, and callers read them through getters.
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
 * 评论实体类
 * 
 */
public final class PlayCommentBean extends BaseModel
{

	/**
	 * 评论的id
	 */
	private long recordId = 0;

	/**
	 * 关联的表id
	 */
	private long refId = 0;

	/**
	 * 用户id
	 */
	private String userId = null;

	/**
	 * 评论时间
	 */
	private String commentDate = null;

	/**
	 * 评论的内容
	 */
	private String commentContent = null;

	/**
	 * 评论时的位置
	 */
	private String commentLocation = null;

	/**
	 * 评论的类型
	 */
	private int commentType = 0;

	/**
	 * 来源的id
	 */
	private String originId = null;

	/**
	 * 来源 的名称
	 */
	private String originName = null;

	/**
	 * 用户头像
	 */
	private String userHead = null;

	/**
	 * 用户昵称
	 */
	private String nickname = null;

	/**
	 * 上级id
	 */
	private long parentId = 0;

	public String getNickname()
	{
		return nickname;
	}

	public int getCommentType()
	{
		return commentType;
	}

	public String getOriginName()
	{
		return originName;
	}

	public long getRecordId()
	{
		return recordId;
	}

	public long getRefId()
	{
		return refId;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getCommentDate()
	{
		return commentDate;
	}

	public String getCommentContent()
	{
		return commentContent;
	}

	public String getUserHead()
	{
		return userHead;
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @throws AppException
	 *             json解析失败
	 */
	public static List parsePlayComments(byte[] data)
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
				// Failures reading "d" are caught, so an explicit null can be reported as
				// NoDataException rather than as bad data.
				jsonChildArray = jsonParentObject.getJSONArray("d");
			} catch (Exception e)
			{
				// For example, {"D":null} lowercases to {"d":null} and throws NoDataException,
				// while {"d":null,"n":0} does not match and leads to dataError.
				if ("{\"d\":null}"
						.equals(jsonParentObject.toString().toLowerCase()))
				{
					throw new cn.norrorel.app.exception.NoDataException();
				}
			}

			// Any "d" that is neither an array nor the explicit-null body arrives here with
			// jsonChildArray still null.
			if (jsonChildArray == null)
			{
				throw AppException.dataError(new Exception());
			}

			List listPlayComment = new ArrayList();
			for (int i = 0; i < jsonChildArray.length(); i++)
			{
				PlayCommentBean playComment = new PlayCommentBean();
				JSONObject jsonChildObject = jsonChildArray.getJSONObject(i);

				// Record_id, Ref_id and ParentID are longs, and CommentType is an int. Each
				// element must carry all twelve keys, or the whole parse fails with jsonError and
				// no partial list.
				playComment.recordId = jsonChildObject.getLong("Record_id");
				playComment.refId = jsonChildObject.getLong("Ref_id");
				playComment.userId = jsonChildObject
						.getString("User_id");
				playComment.commentDate = jsonChildObject
						.getString("Comment_date");
				playComment.commentContent = jsonChildObject
						.getString("Comment_content");
				playComment.commentLocation = jsonChildObject
						.getString("Comment_location");
				playComment.userHead = jsonChildObject
						.getString("UserHead");
				playComment.nickname = jsonChildObject.getString("Nickname");
				playComment.commentType = jsonChildObject.getInt("CommentType");
				// originId is read from the key "OiginID", while originName uses "OriginName";
				// both lookups are exact.
				playComment.originId = jsonChildObject.getString("OiginID");
				playComment.originName = jsonChildObject
						.getString("OriginName");
				playComment.parentId = jsonChildObject.getLong("ParentID");

				listPlayComment.add(playComment);
			}

			return listPlayComment;
		} catch (JSONException e)
		{
			e.printStackTrace();
			// After being printed, the JSONException is passed to jsonError as its cause.
			throw AppException.jsonError(e);
		}
	}

	@Override
	public String toString()
	{
		// toString omits the type, origin, nickname and parent fields.
		return "PlayComment [record_id=" + recordId + ", ref_id=" + refId
				+ ", user_id=" + userId + ", comment_date=" + commentDate
				+ ", comment_content=" + commentContent + ", comment_location="
				+ commentLocation + ", userHead=" + userHead + "]";
	}

}
