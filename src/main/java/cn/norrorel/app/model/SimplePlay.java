/*
 * Parses play posts from JSON, filling the same twelve fields from the same keys in two ways.
 * parseList reads a list when "d" is an array, and parse reads a single post when "d" is an
 * object. Each instance also carries a played flag and like and dislike counters that callers can
 * change in memory. The two parsers handle failure differently: parseList throws on any bad
 * element, while parse swallows read errors and may return null or a partly filled post.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.exception.NoDataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 简单的轰趴信息实体类
 * 
 * 
 */

public final class SimplePlay extends BaseModel {

	private long recordId = 0;// 信息ID
	private String content = null; // 内容
	private String thumbPath = null; // 略缩图
	private String originPath = null; // 原图
	private String location = null; // 位置
	private String pubDate = null; // 发布日期
	private String userId = null; // 用户ID
	private String nickname = null; // 用户昵称
	private int goodCount = 0; // 赞的数量
	private int worseCount = 0; // 不赞的数量
	/**
	 * Stays -1 until parse or parseList reads Flag_hide.
	 */
	private int hideFlag = -1; // 是否屏蔽
	/**
	 * Not read from JSON; only markPlayed changes it.
	 */
	private boolean played = false;//查看标识
	private String userHead = null; // 用户头像

	public SimplePlay() {
	}

	/**
	 * Creates a post with only its record id set; the other fields keep their defaults.
	 */
	public SimplePlay(long recordId) {
		super();
		this.recordId = recordId;
	}

	public static List parseList(byte[] data) throws AppException, NoDataException {
		List plays = null;
		JSONArray jsonArray = null;
		
		try {
			
			if (null == data) {
				throw AppException.dataError(new Exception());
			}
			String res = new String(data);
			JSONObject jsonObject = new JSONObject(res);
			
			try {
				jsonArray = jsonObject.getJSONArray("d");
			}catch (Exception e) {
				// Only {"d":null} with no other keys gives NoDataException; a missing or non-array
				// "d" leaves jsonArray null and fails with dataError.
				if ("{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}

			if (null == jsonArray) {
				throw AppException.dataError(new Exception());
			}
			
			plays = new ArrayList();

			// A missing key in any element throws JSONException, which discards the whole list and
			// surfaces as parseError.
			for (int i = 0; i < jsonArray.length(); i++) {
				SimplePlay play = new SimplePlay();
				JSONObject jo = jsonArray.getJSONObject(i);
				play.content = jo.getString("Content");
				play.thumbPath = jo.getString("Img_thumb_path");
				play.originPath = jo.getString("Img_origin_path");
				play.location = jo.getString("Location");
				play.pubDate = jo.getString("Pub_date");
				play.goodCount = jo.getInt("Good_count");
				play.worseCount = jo.getInt("Worse_count");
				play.hideFlag = jo.getInt("Flag_hide");
				play.recordId = jo.getLong("Record_id");
				play.userHead = jo.getString("UserHead");
				play.userId = jo.getString("User_id");
				play.nickname = jo.getString("Nickname");
				plays.add(play);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		}
		return plays;
	}

	public static SimplePlay parse (byte[] data) throws AppException, NoDataException {
		SimplePlay play = null;
		JSONObject jsonObject = null;
		
		// Checked outside the try, so a null body still throws dataError rather than being
		// swallowed.
		if (null == data) {
			throw AppException.dataError(new Exception());
		}

		try {
			String res = new String(data);
			jsonObject = new JSONObject(res);
			// jsonObject is replaced by the inner object only on success, so the catch below still
			// sees the outer object when "d" is absent or null.
			jsonObject = jsonObject.getJSONObject("d");
			play = new SimplePlay();
			play.content = jsonObject.getString("Content");
			play.thumbPath = jsonObject.getString("Img_thumb_path");
			play.originPath = jsonObject.getString("Img_origin_path");
			play.location = jsonObject.getString("Location");
			play.pubDate = jsonObject.getString("Pub_date");
			play.goodCount = jsonObject.getInt("Good_count");
			play.worseCount = jsonObject.getInt("Worse_count");
			play.hideFlag = jsonObject.getInt("Flag_hide");
			play.recordId = jsonObject.getLong("Record_id");
			play.userHead = jsonObject.getString("UserHead");
			play.userId = jsonObject.getString("User_id");
			play.nickname = jsonObject.getString("Nickname");
		} catch (Exception e) {
			// Other failures are swallowed. If "d" is missing or not an object, play stays null.
			// If a later key is missing, the post keeps the fields already read: without
			// Flag_hide, hideFlag stays -1, recordId 0, and userHead, userId and nickname null.
			if (null != jsonObject && "{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
				throw new NoDataException();
			}
		}
		return play;
	}
	
	public final void markPlayed(boolean played) {
		this.played = true;
	}
	
	public final boolean isPlayed() {
		return played;
	}
	
	public final long getRecordId() {
		return recordId;
	}

	public final String getContent() {
		return content;
	}

	public final String getThumbPath() {
		return thumbPath;
	}

	public final String getOriginPath() {
		return originPath;
	}

	public final String getPubDate() {
		return pubDate;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getUserId() {
		return userId;
	}

	public final int getGoodCount() {
		return goodCount;
	}

	/**
	 * Changes only this object's counter.
	 */
	public final void incrementGoodCount() {
		goodCount++;
	}
	
	public final void incrementWorseCount() {
		worseCount++;
	}

	public final int getWorseCount() {
		return worseCount;
	}

	public final int getHideFlag() {
		return hideFlag;
	}

	public final String getUserHead() {
		return userHead;
	}

	@Override
	public final String toString() {
		return "SimplePlay [content=" + content + ", nickName=" + nickname + "]";
	}

}
