/*
 * Models one food item with its price, category ids, merchant, rating counts and an order
 * quantity, and builds lists of such items from JSON response bytes. The two static parsers read
 * different JSON shapes. parseFoodList expects an array under d with upper-case P_ keys.
 * parseFoodResponse expects d to be an object carrying Code, Msg, Rowcount and a Datas array.
 * After parsing, callers change the quantity with incrementCount and decrementCount and read
 * getTotalPrice for the line total.
 */
package cn.norrorel.app.model;

import android.util.Log;

import cn.norrorel.app.AppException;
import cn.norrorel.app.exception.NoDataException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoodSimple extends BaseModel {

	private static final String TAG = null;

	// 食品真实id
	private long recordId = 0;
	// 食品名字
	private String foodName = "";
	// 价格
	private double price = 0;
	// 大类
	private int markValue = 0;
	// 中类
	private int foodTypeId = 0;
	// 小类
	private int foodCategoryId = 0;

	// merchatId
	private String merchantId = "";
	// 数量
	private int count = 0;
	// 图片路径
	private String foodImg = null;
	// 好评数
	private int goodMark = 0;
	// 差评数
	private int worseMark = 0;
	// 商铺名字
	private String merchantName = "";

	public FoodSimple() {
	}

	/**
	 * Copies each field value from food, so later count changes on the copy do not touch the
	 * original; food must not be null.
	 */
	public FoodSimple(FoodSimple food) {
		this.recordId = food.recordId;
		this.foodName = food.foodName;
		this.price = food.price;
		this.markValue = food.markValue;
		this.foodTypeId = food.foodTypeId;
		this.foodCategoryId = food.foodCategoryId;
		this.merchantId = food.merchantId;
		this.count = food.count;
		this.foodImg = food.foodImg;
		this.goodMark = food.goodMark;
		this.worseMark = food.worseMark;
	}

	/**
	 * 解析byte[]到列表(FoodSimple)
	 * 
	 * @param bytes
	 * @return
	 * @throws AppException
	 * @throws NoDataException
	 */
	public static List parseFoodList(byte[] bytes) throws AppException, NoDataException {
		// 判断byte[]是否为空
		if (bytes == null) {
			throw AppException.dataError(new Exception());
		}
		try {
			List list = null;
			FoodSimple food = null;
			// new String(bytes) decodes with the platform default charset before JSON parsing.
			JSONObject jsonObject = new JSONObject(new String(bytes));
			JSONArray array = null;
			try {
				// getJSONArray throws when d is missing or is not an array, which is how an
				// explicit null value is detected below.
				array = jsonObject.getJSONArray("d");
			} catch (Exception e) {
				// 判断json里面是是否为空
				if ("{\"d\":null}".equals(jsonObject.toString().toLowerCase())) {
					throw new NoDataException();
				}
			}

			// Reached when d is present but is neither an array nor null, e.g. {"d":5}, which ends
			// in a data error.
			if (array == null) {
				throw AppException.dataError(new Exception());
			}
			list = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				food = new FoodSimple();
				JSONObject subObject = array.getJSONObject(i);
				// Every listed key must be present with a convertible value; a missing one throws
				// JSONException, and the whole list is dropped in favour of a parse error.
				food.foodTypeId = subObject.getInt("P_FOOD_TYPE_ID");
				food.foodCategoryId = subObject.getInt("P_FOOD_CATEGORY_ID");
				food.price = subObject.getDouble("P_FOOD_PRICE");
				food.recordId = subObject.getLong("P_RECORD_ID");
				food.foodName = subObject.getString("P_FOOD_NAME");
				food.markValue = subObject.getInt("P_MARK_VALUE");
				food.merchantId = subObject.getString("P_MERCHANT_ID");
				food.foodImg = subObject.getString("FoodImg");
				food.goodMark = subObject.getInt("GoodMark");
				food.worseMark = subObject.getInt("WorseMark");
				food.count = subObject.getInt("Count");
				list.add(food);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.parseError(e);
		}
	}

	/**
	 * 解析FoodSimple的Response3
	 * 
	 * @param bytes
	 * @return
	 * @throws AppException
	 */
	public static Response parseFoodResponse(byte[] bytes) throws AppException {
		// 判断byte[]是否为空
		if (bytes == null) {
			throw AppException.dataError(new Exception());
		}
		Response response = new Response();

		try {
			FoodSimple food = null;
			JSONObject jsonObject = new JSONObject(new String(bytes));
			JSONObject dObject = jsonObject.getJSONObject("d");
			response.setErrCode(dObject.getInt("Code"));
			response.setErrMsg(dObject.getString("Msg"));
			response.setStatus(dObject.getInt("Rowcount"));
			// Only Code 1 counts as success; the code and message are already stored on response,
			// but response is not returned, so the caller gets a data error instead.
			if (response.getErrCode() != 1) {
				Log.e(TAG, "getRecommandV2 failed{code=" + response.getErrCode() + " msg=" + response.getErrMsg() + "}");
				throw AppException.dataError(new Exception("获取食品数据失败"));
			}

			JSONArray array = dObject.getJSONArray("Datas");
			List list = new ArrayList();
			// When Datas is empty, setData is never called, so the response keeps whatever data a
			// new Response starts with.
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					food = new FoodSimple();
					JSONObject subObject = array.getJSONObject(i);
					food.foodTypeId = subObject.getInt("Record_id");
					food.foodCategoryId = subObject.getInt("Food_category_id");
					food.price = subObject.getDouble("Food_price");
					food.recordId = subObject.getLong("Record_id");
					food.foodName = subObject.getString("Food_name");
					food.markValue = subObject.getInt("Mark_value");
					food.merchantId = subObject.getString("Merchant_id");
					food.foodImg = subObject.getString("FoodImg");
					food.goodMark = subObject.getInt("GoodMark");
					food.worseMark = subObject.getInt("WorseMark");
					food.count = subObject.getInt("Count");
					list.add(food);
				}
				response.setData(list);
			}
		} catch (JSONException e) {
			// The original JSONException is not attached; only the fixed message reaches the
			// caller.
			throw AppException.parseError(new Exception("解析食品数据失败"));
		}
		return response;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final void setGoodMark(int goodMark) {
		this.goodMark = goodMark;
	}

	public final void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public final void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public final void setWorseMark(int worseMark) {
		this.worseMark = worseMark;
	}

	public final void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public final void setMarkValue(int markValue) {
		this.markValue = markValue;
	}

	public final void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public final int getGoodMark() {
		return goodMark;
	}

	public final void setFoodTypeId(int foodTypeId) {
		this.foodTypeId = foodTypeId;
	}

	public final String getFoodImg() {
		return foodImg;
	}

	public final void setFoodCategoryId(int foodCategoryId) {
		this.foodCategoryId = foodCategoryId;
	}

	/**
	 * 获取当前食品个数
	 * 
	 * @return
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * 获取当前食品价格时的总额
	 * 
	 * @return
	 */
	public final double getTotalPrice() {
		// Line total is quantity times unit price, e.g. count 3 and price 2.5 give 7.5; count 0
		// gives 0.
		return this.count * this.price;
	}

	/**
	 * 增加食品个数
	 */
	public final void incrementCount() {
		count++;
	}

	/**
	 * 减少1分食品个数
	 */
	public final void decrementCount() {
		// The guard keeps the quantity from going below zero; decrementing at 0 does nothing.
		if (count > 0)
			count--;
	}

	public final long getRecordId() {
		return recordId;
	}

	public final String getFoodName() {
		return foodName;
	}

	public final double getPrice() {
		return price;
	}

	public final String getMerchantId() {
		return merchantId;
	}

	public final String getMerchantName() {
		return merchantName;
	}

	@Override
	public String toString() {
		return "FoodSimple [record_id=" + recordId + ", food_name=" + foodName + ", food_price=" + price + ", mark_value=" + markValue
				+ ", food_type_id=" + foodTypeId + ", food_category_id=" + foodCategoryId + ", merchant_id=" + merchantId + ", count="
				+ count + ", food_img=" + foodImg + "]";
	}
}
