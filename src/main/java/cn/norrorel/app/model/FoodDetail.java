/*
 * Extends a food summary with sale price, introduction, delivery phone, image and a favorite flag.
 * parseFoodDetail reads the "d" object of a JSON response and copies Code, Msg and Rowcount into a
 * Response. Only when Code is 1 does it build a FoodDetail from the Datas object and attach it as
 * the response data; any other code is logged and thrown as a data error.
 */
package cn.norrorel.app.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norrorel.app.AppException;

/**
 * 美食实体
 */
public final class FoodDetail extends FoodSimple {

	private double salePrice = 0;

	private String foodIntroduce = "";

	private String deliveryPhone = "";

	private String foodImg2 = "";

	/**
	 * Copied from IsFav as an integer; getIsFav returns it unchanged.
	 */
	private int isFav = 0;
	
	public FoodDetail() {
	}

	public FoodDetail(FoodSimple foodSimple) {
		// Only the summary fields come from the argument; the detail fields keep their defaults.
		super(foodSimple);
	}

	public static Response parseFoodDetail(byte[] data) throws AppException {

		final String TAG = "FoodDetail";

		if (null == data) {
			throw AppException.data(new Exception());
		}
		Response response = new Response();
		try {
			JSONObject _json = new JSONObject(new String(data));
			JSONObject json = _json.getJSONObject("d");
			response.setErrCode(json.getInt("Code"));
			response.setErrMsg(json.getString("Msg"));
			// Rowcount is stored in the response's status slot.
			response.setStatus(json.getInt("Rowcount"));
			Log.d(TAG, "selFoodByIDV2{" + "code=" + response.getErrCode() + " msg=" + response.getErrMsg() + " count="
					+ response.getStatus() + "}");

			if (response.getErrCode() == 1) {
				json = json.getJSONObject("Datas");
				FoodDetail e = new FoodDetail();
				e.setFoodTypeId(json.getInt("Food_type_id"));
				e.setFoodCategoryId(json.getInt("Food_category_id"));
				e.setPrice(json.getDouble("Food_price"));
				e.setRecordId(json.getLong("Record_id"));
				e.setFoodName(json.getString("Food_name"));
				e.setMarkValue(json.getInt("Mark_value"));
				e.setMerchantId(json.getString("Merchant_id"));
				e.salePrice = json.getDouble("SalePrice");
				e.foodIntroduce = json.getString("FoodIntroduce");
				e.deliveryPhone = json.getString("DeliveryPhone");
				// FoodImg goes into this class's own field, not into the parent, and getFoodImg2
				// returns it.
				e.foodImg2 = json.getString("FoodImg");
				e.setGoodMark(json.getInt("GoodMark"));
				e.setWorseMark(json.getInt("WorseMark"));
				e.isFav = json.getInt("IsFav");
				e.setMerchantName(json.getString("Merchant_name"));

				response.setData(e);
			} else {
				Log.e(TAG, "selFoodByIDV2 failed{" + "code=" + response.getErrCode() + " msg=" + response.getErrMsg()
						+ "}");
				throw AppException.data(new Exception("获取食品数据失败"));
			}
		} catch (JSONException e) {
			// Malformed JSON or any missing key becomes a parse error with a fixed message; the
			// data error thrown above is not a JSONException, so it passes out unchanged.
			throw AppException.parse(new Exception("解析食品数据失败"));
		}
		return response;
	}

	public final String getFoodIntroduce() {
		return this.foodIntroduce;
	}
	
	
	public final String getFoodImg2() {
		return this.foodImg2;
	}
	
	public final int getIsFav() {
		return this.isFav;
	}

	public final String toString() {
		return "FoodDetail [salePrice=" + salePrice + ", foodIntroduce=" + foodIntroduce + ", deliveryPhone="
				+ deliveryPhone + ", foodImg=" + foodImg2 + "]";
	}
}
