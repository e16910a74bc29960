/*
 * Parses the "d" object of a JSON response into an Update with version code, version name,
 * download URL and update log. A null body raises AppException.dataError. Any JSON problem, such
 * as a missing "d" or a missing field, raises AppException.parseError.
 */
package cn.norrorel.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 应用程序更新版本实体类
 * 
 * 
 */
public final class Update extends BaseModel {

	private int versionCode;// 版本号
	private String versionName; // 版本名称
	private String downloadUrl; // 下载地址
	private String updateLog; // 更新日志

	public static Update parse(byte[] data) throws AppException {
		Update update = null;
		JSONObject jsonObject = null;
		if (null == data) {
			throw AppException.dataError(new Exception());
		}
		try {

			String res = new String(data);
			jsonObject = new JSONObject(res);
			// getJSONObject throws JSONException for a missing or null "d" rather than returning
			// null, so those cases reach the catch below.
			jsonObject = jsonObject.getJSONObject("d");

			if (null == jsonObject) {
				throw AppException.dataError(new Exception());
			}

			update = new Update();
			update.versionName = jsonObject.getString("VersionName");
			update.versionCode = jsonObject.getInt("VersionCode");
			update.updateLog = jsonObject.getString("UpdateLog");
			update.downloadUrl = jsonObject.getString("DownloadUrl");
		} catch (JSONException e) {
			e.printStackTrace();
			// The JSONException is printed but not attached; the thrown parseError wraps a new
			// Exception.
			throw AppException.parseError(new Exception());
		}
		return update;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getUpdateLog() {
		return updateLog;
	}

	@Override
	public final String toString() {
		return "Update [versionCode=" + versionCode + ", versionName=" + versionName + ", downloadUrl=" + downloadUrl + ", updateLog="
				+ updateLog + "]";
	}
}
