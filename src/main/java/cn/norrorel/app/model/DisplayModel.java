/*
 * Models home-page advertisements and caches an advertisement's HTML. parseAdvertisements reads
 * the "d" object of a JSON response and, when its Result_code.Code is 1, builds one model per
 * Result_content entry with id, image path and end time. saveAdvertisementHtml takes the "d"
 * string of another response and writes it as UTF-8 to adver_<id>.html in the app's files
 * directory, returning that path.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据
 */
public final class DisplayModel extends BaseModel {

	/**
	 * Stays -1 until parsing sets it from Advid.
	 */
	private long advId = -1L;
	private String imgPath = null;
	private String endTime = null;

	/**
	 * 緩存首页广告的html数据到本地
	 */
	public final static String saveAdvertisementHtml(byte[] data,
			AppContext appContext, long advId) throws AppException {

		String filePath;
		if (null == data) {
			throw AppException.data(new Exception());
		}

		JSONObject json = null;
		FileOutputStream fos = null;
		try {
			json = new JSONObject(new String(data));
			// In this response "d" holds the HTML itself as a string, not an object.
			String content = json.getString("d");
			if (null == content) {
				throw AppException.data(new Exception());
			}

			String adDirectory = appContext.getFilesDir().getAbsolutePath();
			if (!adDirectory.endsWith("/")) {
				adDirectory = adDirectory + File.separator;
			}
			// Example: advId 12 with files directory /data/x/files gives
			// /data/x/files/adver_12.html; an existing file there is overwritten.
			filePath = adDirectory + "adver_" + advId + ".html";

			File adFile = new File(filePath);
			if (!adFile.exists()) {
				adFile.createNewFile();
			}

			fos = new FileOutputStream(adFile);
			fos.write(content.getBytes("utf-8"));
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw AppException.data(new Exception());
		} finally {
			try {
				if (null != fos) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return filePath;
	}

	/**
	 * 获取首页广告数据
	 */
	public final static List parseAdvertisements(byte[] data)
			throws AppException {

		List result = null;
		if (null == data) {
			// Null input returns null here, not an empty list or an exception, so callers must
			// check for null.
			return null;
		}

		JSONObject json = null;
		try {
			// The list is created before parsing, so a result code other than 1 returns it empty
			// rather than null.
			result = new ArrayList();
			json = new JSONObject(new String(data));
			JSONObject jsonCode = json.getJSONObject("d").getJSONObject(
					"Result_code");
			// Example: {"d":{"Result_code":{"Code":0}}} skips the array entirely and returns an
			// empty list.
			if (1 == jsonCode.getInt("Code")) {
				JSONArray jsonArray = json.getJSONObject("d").getJSONArray(
						"Result_content");
				if (null == jsonArray) {
					throw AppException.data(new Exception());
				}

				for (int i = 0; i < jsonArray.length(); i++) {
					final DisplayModel displayModel = new DisplayModel();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					displayModel.advId = jsonObj.getLong("Advid");
					displayModel.imgPath = jsonObj.getString("ImgPath");
					displayModel.endTime = jsonObj.getString("Endtime");

					result.add(displayModel);
				}
			}

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.data(e);
		}
	}

	public final String getEndTime() {
		return endTime;
	}

	public final long getAdvId() {
		return advId;
	}

	public final String getImgPath() {
		return imgPath;
	}

	public final String toString() {
		return "DisplayModel [id=" + advId + ", requestUrl=" + imgPath + "]";
	}

}
