/*
 * Groups food items under a merchant name and parses a response whose d object holds Code, Msg,
 * Rowcount and a Datas array of merchants, each with a FoodCollect array of foods. Each food is
 * built through the FoodSimple setters, so its count starts at 0 and its image stays null. The
 * parsed list of wrappers is set as the response data, even when it is empty.
 */
package cn.norrorel.app.model;

import android.util.Log;

import cn.norrorel.app.AppException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FoodWrapper extends BaseModel {

	String merchantName = "";
	List foodCollect = null;

	/**
	 * 解析FoodWrapper的Response
	 * 
	 * @param bytes
	 * @return
	 */
	public static Response parseFoodWrapperResponse(byte[] bytes) throws AppException {
		// 判断bytes
		if (bytes == null) {
			throw AppException.dataError(new Exception());
		}
		Response response = new Response();
		try {
			FoodWrapper wrapper = null;
			JSONObject jsonObject = new JSONObject(new String(bytes));
			JSONObject subJSONObjec = jsonObject.getJSONObject("d");
			response.setErrCode(subJSONObjec.getInt("Code"));
			response.setErrMsg(subJSONObjec.getString("Msg"));
			response.setStatus(subJSONObjec.getInt("Rowcount"));
			// Status holds Rowcount, which this log line prints as count.
			Log.d("FoodWrapper", "getFoodByTypeV2{code=" + response.getErrCode() + " msg=" + response.getErrMsg() + " count="
					+ response.getStatus() + "}");
			// Any Code other than 1 aborts with a data error, and the parsed error fields are not
			// returned.
			if (response.getErrCode() != 1) {
				Log.e("FoodWrapper", "getFoodByTypeV2 failed{code=" + response.getErrCode() + " msg=" + response.getErrMsg() + "}");
				throw AppException.dataError(new Exception("获取食品数据失败"));
			}
			JSONArray array = subJSONObjec.getJSONArray("Datas");
			List list = new ArrayList();
			FoodSimple foodSimple = null;
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					wrapper = new FoodWrapper();
					// subJSONObjec is reused for each merchant entry; the outer d object is not
					// needed again after Datas has been read.
					subJSONObjec = array.getJSONObject(i);
					wrapper.merchantName = subJSONObjec.getString("MerchatName");
					List foodCollectList = new ArrayList();
					// getJSONArray throws when FoodCollect is missing, so every merchant entry
					// must carry it or the whole parse fails with a parse error.
					JSONArray foodCollectArray = subJSONObjec.getJSONArray("FoodCollect");
					if (foodCollectArray != null) {
						for (int j = 0; j < foodCollectArray.length(); j++) {
							foodSimple = new FoodSimple();
							JSONObject subSubObject = foodCollectArray.getJSONObject(j);
							foodSimple.setFoodTypeId(subSubObject.getInt("Food_type_id"));
							foodSimple.setFoodCategoryId(subSubObject.getInt("Food_category_id"));
							foodSimple.setPrice(subSubObject.getDouble("Food_price"));
							foodSimple.setRecordId(subSubObject.getLong("Record_id"));
							foodSimple.setFoodName(subSubObject.getString("Food_name"));
							foodSimple.setMarkValue(subSubObject.getInt("Mark_value"));
							foodSimple.setMerchantId(subSubObject.getString("Merchant_id"));
							foodSimple.setGoodMark(subSubObject.getInt("GoodMark"));
							foodSimple.setWorseMark(subSubObject.getInt("WorseMark"));
							foodSimple.setMerchantName(subSubObject.getString("Merchant_name"));
							foodCollectList.add(foodSimple);
						}
					}
					wrapper.foodCollect = foodCollectList;
					list.add(wrapper);
				}
			}
			// Unlike FoodSimple.parseFoodResponse, data is set even when Datas is empty, giving
			// callers an empty list.
			response.setData(list);
			Log.d("FoodWrapper", "parse datas {" + response.getData() + "}");
			return response;
		} catch (JSONException e) {
			throw AppException.parseError(new Exception("解析食品数据失败"));
		}
	}

	public final String getMerchantName() {
		return merchantName;
	}

	/**
	 * Returns the raw list typed as FoodSimple elements; it is null until a parse assigns it.
	 */
	public final List<FoodSimple> getFoodCollect() {
		return foodCollect;
	}

	@Override
	public final String toString() {
		return "FoodWrapper [merchatName=" + merchantName + ", foodCollect=" + foodCollect + "]";
	}
}
