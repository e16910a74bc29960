/*
 * Parses a JSON response whose "d" member is an array of entertainment posts into
 * SimpleEntertainment objects. Each object holds author, title, text and image content, publish
 * date, click count, type, reprint and recommender fields. The fields are private and there are no
 * setters, so only parse fills them and the getters expose what it read. A lone null "d" raises
 * NoDataException, and a missing or non-array "d" raises AppException.dataError. Any JSON read
 * error raises AppException.parseError.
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
 * 简易娱乐信息实体类
 * 
 * 
 */
public class SimpleEntertainment extends BaseModel {
	
	
	private String userHead = null; // 用户头像
	private String userId = null; // 用户ID
	private String userName = null; // 用户名
	private String title = null; // 标题
	private String textContent = null; // 文本内容
	private String imgContent = null;// 图片内容
	private String publishDate = null; // 发布日期
	private int clicks = 0; // 点击量
	private String recommenderId = null; // 推荐用户ID
	private String recommenderName = null; // 推荐用户名
	private String recommendTitle = null; // 推荐信息标题
	private long id = 0; // 娱乐信息ID
	/**
	 * Starts at 1; parse replaces it with Entertainment_type for every entry.
	 */
	private int entertainmentType = 1; // 类别ID
	private String entertainmentReprint = null; // 转载链接
	/**
	 * Starts at -1; parse replaces it with Common_reprint_id, which each element must carry.
	 */
	private long commonReprintId = -1; // 转载来源ID

	public static List parse(byte[] data) throws AppException, NoDataException {
		List entertainments = null;
		JSONArray jsonArray = null;

		try {

			if (null == data) {
				throw AppException.dataError(new Exception());
			}

			// The bytes are decoded with the platform default charset before JSON parsing.
			String res = new String(data);
			JSONObject jsonObject = new JSONObject(res);

			try {
				jsonArray = jsonObject.getJSONArray("d");
			} catch (Exception e) {
				// Only an object whose sole key is "d" with a null value matches. {"d":null} gives
				// NoDataException, while {"d":{}} or {} leaves jsonArray null and fails with
				// dataError.
				if ("{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}

			if (null == jsonArray) {
				throw AppException.dataError(new Exception());
			}

			entertainments = new ArrayList();

			// Each element must carry all fourteen distinct keys read below. One absent key throws
			// JSONException and discards every entry parsed so far: a three-element array whose
			// last element lacks Clicks returns nothing and raises parseError.
			for (int i = 0; i < jsonArray.length(); i++) {
				SimpleEntertainment entertainment = new SimpleEntertainment();
				JSONObject jo = jsonArray.getJSONObject(i);
				entertainment.id = jo.getLong("Record_id");
				entertainment.userId = jo.getString("User_id");
				entertainment.userName = jo.getString("User_name");
				entertainment.title = jo.getString("Title");
				entertainment.textContent = jo.getString("Text_content");
				entertainment.imgContent = jo.getString("Img_content");
				entertainment.publishDate = jo.getString("Publish_date");
				entertainment.clicks = jo.getInt("Clicks");
				entertainment.entertainmentType=jo.getInt("Entertainment_type");
				entertainment.entertainmentReprint=jo.getString("Entertainment_reprint");
				entertainment.commonReprintId=jo.getLong("Common_reprint_id");
				entertainment.recommenderId=jo.getString("Recommandder_id");
				entertainment.recommenderName=jo.getString("Recommandder_username");
				entertainment.recommendTitle=jo.getString("Title");
				entertainment.userHead=jo.getString("Userhead");
				entertainments.add(entertainment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		}

		return entertainments;
	}
	
	public long getCommonReprintId() {
		return commonReprintId;
	}

	public int getEntertainmentType() {
		return entertainmentType;
	}

	public final String getRecommenderId() {
		return recommenderId;
	}

	public final String getRecommenderName() {
		return recommenderName;
	}

	public final String getRecommendTitle() {
		return recommendTitle;
	}

	public final int getClicks() {
		return clicks;
	}

	/**
	 * Returns the text read from Text_content.
	 */
	public final String getContent() {
		return textContent;
	}

	public final String getImgContent() {
		return imgContent;
	}
	
	public final String getEntertainmentReprint() {
		return entertainmentReprint;
	}

	public final long getId() {
		return id;
	}

	public final String getPublishDate() {
		return publishDate;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUserHead() {
		return userHead;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getUserName() {
		return userName;
	}

	@Override
	public String toString() {
		return "SimpleEntertainmentBean [userHead=" + userHead + ", userid="
				+ userId + ", username=" + userName + ", title=" + title
				+ ", content_text=" + textContent + ", contetn_img="
				+ imgContent + ", pub_data=" + publishDate + ", clicks="
				+ clicks + ", recommond_userid=" + recommenderId
				+ ", recommond_username=" + recommenderName
				+ ", recommond_title=" + recommendTitle + ", id=" + id
				+", entertainment_type=" + entertainmentType
				+ ", entertainment_reprint=" + entertainmentReprint
				+ ", common_reprint_id=" + commonReprintId + "]";
	}

}
