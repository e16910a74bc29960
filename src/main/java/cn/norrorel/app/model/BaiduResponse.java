/*
 * Parses a JSON reply into its channel_id and user_id strings, read from the response_params
 * object.
 */
package cn.norrorel.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaiduResponse extends BaseModel {
	private String channelId;
	private String userId;
	private BaiduResponse(String channelId, String userId) {
		super();
		this.channelId = null;
		this.userId = null;
		this.channelId = channelId;
		this.userId = userId;
	}

	/**
	 * The only way to build an instance, as the constructor is private; non-JSON text or a missing
	 * response_params, channel_id or user_id throws JSONException.
	 */
	public static BaiduResponse parseBaiduResponse(String paraStr)
			throws JSONException {
		JSONObject rootJson = new JSONObject(paraStr);
		JSONObject responseObject = rootJson.getJSONObject("response_params");
		return new BaiduResponse(responseObject.getString("channel_id"),
				responseObject.getString("user_id"));
	}

	public final String getChannelId() {
		return channelId;
	}

	public final String getUserId() {
		return userId;
	}

	@Override
	public final String toString() {
		return "BaiduResponse [channel_id=" + channelId + ", user_id=" + userId
				+ "]";
	}

}
