/*
 * Holds the detail of an entertainment item: address, origin path, a favorite flag, and counts of
 * good, normal and bad marks from which it derives rating fractions. parseEntertainmentDetail
 * fills only the address, the three counts and the origin path from the "d" object of a JSON
 * response. The setters let callers change the counts and the favorite flag afterward.
 */
package cn.norrorel.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 娱乐资讯具体信息
 */
public final class EntertainmentDetail extends SimpleEntertainment {

	private String address = null;
	private String recommandderId = null;
	private String recommandderName = null;
	// 好评数
	private int goodMarks = 0;
	// 中评数
	private int normalMarks = 0;
	// 差评数
	private int wroseMarks = 0;
	/**
	 * The overrides below return these two fields instead of the parent's values, and no code in
	 * this class assigns them, so both read as 0.
	 */
	private int entertainmentType2 = 0;
	private long commonReprintId2 = 0L;
	private String originPath = null;
	private boolean favorited = false;

	public final static EntertainmentDetail parseEntertainmentDetail(
			byte[] data) throws AppException {
		if (null == data) {
			throw AppException.data(new Exception());
		}

		try {
			final JSONObject json = new JSONObject(new String(data));
			JSONObject jsonObject = json.getJSONObject("d");

			if (null == jsonObject) {
				throw AppException.data(new Exception());
			}

			final EntertainmentDetail detail = new EntertainmentDetail();
			detail.address = jsonObject.getString("Address");
			detail.goodMarks = jsonObject.getInt("Good_marks");
			detail.normalMarks = jsonObject.getInt("Normal_marks");
			detail.wroseMarks = jsonObject.getInt("Wrose_marks");
			detail.originPath = jsonObject.getString("Originpath");
			return detail;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parse(e);
		}
	}

	/**
	 * Summed as a float so that the rate divisions use float arithmetic instead of integer
	 * division; example: 3 good, 1 normal and 1 bad gives 5.0.
	 */
	private float totalWeight() {
		return (goodMarks + normalMarks + wroseMarks);
	}

	public final String getAddress() {
		return address;
	}

	public final void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public final void setGoodMarks(int goodMarks) {
		this.goodMarks = goodMarks;
	}

	@Override
	public final long getCommonReprintId() {
		return commonReprintId2;
	}

	public final void setNormalMarks(int normalMarks) {
		this.normalMarks = normalMarks;
	}

	@Override
	public final int getEntertainmentType() {
		return entertainmentType2;
	}

	public final void setWroseMarks(int wroseMarks) {
		this.wroseMarks = wroseMarks;
	}

	public final int getGoodMarks() {
		return goodMarks;
	}

	/**
	 * 返回好评率
	 * 
	 * @return float
	 */
	public final float getGoodRate() {
		// Example: 3 / 5.0 gives 0.6; when all three counts are 0 the float division gives NaN.
		return goodMarks / totalWeight();
	}

	public final int getNormalMarks() {
		return normalMarks;
	}

	/**
	 * 返回中评率
	 * 
	 * @return float
	 */
	public final float getNormalRate() {
		return normalMarks / totalWeight();
	}

	public final String getOriginPath() {
		return originPath;
	}

	/**
	 * 返回差评率
	 * 
	 * @return float
	 */
	public final float getWroseRate() {
		// Derived as the remainder of the other two rates rather than from wroseMarks directly;
		// with counts 3, 1, 1 it is 1 - 0.6 - 0.2 = 0.2, up to float rounding.
		return (1 - getGoodRate() - getNormalRate());
	}

	public final int getWroseMarks() {
		return wroseMarks;
	}

	public final boolean isFavorited() {
		return favorited;
	}

	public final String toString() {
		return "EntertainmentDetail [address=" + address
				+ ", recommandder_id=" + recommandderId
				+ ", recommandder_name=" + recommandderName + ", good_marks="
				+ goodMarks + ", normal_marks=" + normalMarks + ", wrose_marks="
				+ wroseMarks + ", entertainment_type=" + entertainmentType2
				+ ", common_reprint_id=" + commonReprintId2 + ", originpath="
				+ originPath + "]";
	}
}
