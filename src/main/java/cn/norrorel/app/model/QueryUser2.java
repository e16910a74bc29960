/*
 * Decodes a JSON response whose "d" member is an array of user objects into a list of QueryUser2
 * holding id, nickname, signature and head value. A "d" that is exactly null raises
 * NoDataException. Other shape problems raise AppException.dataError, and JSON errors while
 * reading fields raise AppException.parseError.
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
 * 查询用户信息
 * 
 * 
 */
public final class QueryUser2 extends BaseModel{

	private String userId = "";
	private String nickname = "";
	private String signature = "";
	private String userHead = "";

	public static List parse(byte[] data) throws AppException, NoDataException {
		List users = null;
		JSONArray jsonArray = null;
		
		try {
			if (null == data) {
				throw AppException.dataError(new Exception());
			}
			// The bytes are decoded with the platform default charset.
			String res = new String(data);
			JSONObject jsonObject = new JSONObject(res);
			try {
				jsonArray = jsonObject.getJSONArray("d");
			} catch (Exception e) {
				// Matches only when "d" is null and is the sole key, as in {"d":null}; {"d":5}, or
				// a null "d" alongside other keys, leaves jsonArray null and ends in dataError
				// below.
				if ("{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}

			if (null == jsonArray) {
				throw AppException.dataError(new Exception());
			}

			users = new ArrayList();
			// An empty array yields an empty list; a missing key in any element throws
			// JSONException and discards the whole list.
			for (int i = 0; i < jsonArray.length(); i++) {
				QueryUser2 user = new QueryUser2();
				JSONObject jo = jsonArray.getJSONObject(i);
				user.signature = jo.getString("Signature");
				user.userId = jo.getString("UserID");
				user.nickname = jo.getString("Nickname");
				user.userHead = jo.getString("UserHead");
				users.add(user);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		}
		return users;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getUserHead() {
		return userHead;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getSignature() {
		return signature;
	}

	@Override
	public final String toString() {
		return "QueryUser [userID=" + userId + ", nickname=" + nickname + ", signature=" + signature + "]";
	}

}
