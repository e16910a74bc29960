/*
 * Models one popular search entry and parses a JSON body whose d key holds an array of entries
 * into a list of them. JSON failures are rethrown as an AppException data error without a throws
 * clause, through sneakyThrow.
 */
package cn.norrorel.app.model;

import cn.norrorel.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotSearch extends BaseModel {

	// 真实Id
	private long recordId = -1;
	// 大类
	private int searchType = 0;
	private String searchContent = null;
	private int searchCount = 0;

	/**
	 * 解析byte[]到列表
	 * 
	 * @param bytes
	 * @return
	 */
	public static List parseHotSearchList(byte[] bytes) {
		// A null body yields null rather than an empty list, so callers must check for null.
		if (bytes == null) {
			return null;
		}
		try {
			List list = null;
			HotSearch hotSearch = null;
			JSONObject jsonObject = new JSONObject(new String(bytes));
			JSONArray array = jsonObject.getJSONArray("d");
			if (array == null) {
				throw sneakyThrow(AppException.dataError(new Exception()));
			}
			list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				hotSearch = new HotSearch();
				JSONObject subJsonObject = array.getJSONObject(i);
				// Each entry needs all four keys; one missing key fails the whole list.
				hotSearch.recordId = subJsonObject.getLong("Record_id");
				hotSearch.searchType = subJsonObject.getInt("Search_type");
				hotSearch.searchContent = subJsonObject.getString("Search_content");
				hotSearch.searchCount = subJsonObject.getInt("Search_count");
				list.add(hotSearch);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw sneakyThrow(AppException.dataError(new Exception()));
		}
	}

	public final String getSearchContent() {
		return searchContent;
	}

	@Override
	public final String toString() {
		return "HotSearch [record_id=" + recordId + ", search_type=" + searchType + ", search_content=" + searchContent
				+ ", search_count=" + searchCount + "]";

	}

	// 不声明受检异常而将其抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Returning RuntimeException lets callers write throw sneakyThrow(...), so the compiler
		// treats the branch as ended, though this line always throws first.
		throw (T) thrown;
	}
}
