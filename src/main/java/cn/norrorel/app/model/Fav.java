/*
 * Models a saved favorite (favorite id, referenced item id, title, date line) and parses a list of
 * them from the "d" array of a JSON response. A response whose "d" is null raises NoDataException,
 * so callers can tell an empty collection from a bad reply. Other malformed input becomes an
 * AppException error.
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
 * 收藏
 */
public final class Fav extends BaseModel {

	private long favId = 0;
	private long refId = 0;
	private String title = "";
	private String dateLine = "";

	public final static List parseFavorites(byte[] data) throws AppException, NoDataException {
		if (null == data) {
			throw AppException.data(new Exception());
		}

		try {
			final JSONObject json = new JSONObject(new String(data));
			JSONArray array = null;
			try {
				array = json.getJSONArray("d");
			} catch (Exception e) {
				// Example: {"d":null} fails getJSONArray and matches this text, so NoDataException
				// is thrown; any other non-array "d" leaves array null and falls through to the
				// data error below.
				if ("{\"d\":null}".equals(json.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}
			if (null == array) {
				throw AppException.data(new Exception());
			}

			final List result = new ArrayList();

			for (int i = 0; i < array.length(); i++) {
				final Fav fav = new Fav();
				final JSONObject jsonObject = array.getJSONObject(i);
				fav.favId = jsonObject.getLong("FavID");
				fav.refId = jsonObject.getLong("RefID");
				fav.title = jsonObject.getString("Title");
				fav.dateLine = jsonObject.getString("DateLine");

				result.add(fav);
			}

			return result;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		}
	}

	public final long getFavId() {
		return favId;
	}

	public final long getRefId() {
		return refId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDateLine() {
		return dateLine;
	}

	public final String toString() {
		return "Fav [favID=" + favId + ", refID=" + refId + ", title=" + title + ", dateLine=" + dateLine + "]";
	}
}
