/*
 * Models one user comment on an entertainment item and parses a batch of them.
 * parseEntertainmentComments expects the "d" field of a JSON response to be an array. It turns
 * each element into a comment with user, reference, date, content, type, record id, user name and
 * avatar, keeping array order. Null input is a data error; malformed JSON or any missing key is a
 * parse error.
 */
package cn.norrorel.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 我要自助点评内容
 */
public final class EntertainmentComment extends BaseModel {

	private String userId = null;
	/**
	 * -1 marks an id that has not been set from JSON.
	 */
	private long refId = -1L;
	private String commentDate = null;
	private String commentContent = null;
	private int commentType = 0;
	/**
	 * The parser never sets this field, so it stays null.
	 */
	private String commentLocation = null;
	private String username = null;
	private String userHead = null;
	private long recordId = -1L;

	public final static List parseEntertainmentComments(byte[] data)
			throws AppException {
		if (null == data) {
			throw AppException.data(new Exception());
		}

		List entertainmentComments = new ArrayList();
		try {
			final JSONObject json = new JSONObject(new String(data));
			// getJSONArray throws when "d" is absent or is not an array, so that case reaches the
			// catch as a parse error before the null check runs.
			final JSONArray jsonArray = json.getJSONArray("d");
			if (null == jsonArray) {
				throw AppException.data(new Exception());
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				final EntertainmentComment entertainmentComment = new EntertainmentComment();
				final JSONObject jsonObject = jsonArray.getJSONObject(i);
				entertainmentComment.userId = jsonObject.getString("User_id");
				entertainmentComment.refId = jsonObject.getLong("Ref_id");
				entertainmentComment.commentDate = jsonObject
						.getString("Comment_date");
				entertainmentComment.commentContent = jsonObject
						.getString("Comment_content");
				entertainmentComment.commentType = jsonObject
						.getInt("Comment_type");
				entertainmentComment.recordId = jsonObject.getLong("Record_id");
				entertainmentComment.username = jsonObject.getString("Username");
				entertainmentComment.userHead = jsonObject.getString("Userhead");

				// An empty array yields an empty list.
				entertainmentComments.add(entertainmentComment);
			}

			return entertainmentComments;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		}
	}

	public final String getUsername() {
		return username;
	}

	public final String getUserHead() {
		return userHead;
	}

	public final String getCommentContent() {
		return commentContent;
	}

	public final String getCommentDate() {
		return commentDate;
	}

	public final long getRecordId() {
		return recordId;
	}

	public final String getUserId() {
		return userId;
	}

	public final String toString() {
		return "EntertainmentComment [user_id=" + userId + ", ref_id=" + refId
				+ ", comment_date=" + commentDate + ", comment_content="
				+ commentContent + ", comment_type=" + commentType
				+ ", comment_location=" + commentLocation + ", record_id="
				+ recordId + "]";
	}
}
