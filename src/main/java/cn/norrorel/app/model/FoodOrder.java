/*
 * Parses a JSON response of food orders into a list of FoodOrder objects and exposes them through
 * read-only getters. parseOrders is the only code besides the constructor that assigns the private
 * fields, and the class has no setters. The parser separates three outcomes: an explicit null list
 * raises NoDataException, any other missing or malformed list raises a parse AppException, and a
 * bad entry raises a JSON AppException.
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
 * 点餐订单实体
 * 
 * @package cn.norrorel.app.model
 * @file FoodOrder.java
 * 
 */
public final class FoodOrder extends BaseModel {

    private String createTime;
    /**
     * Defaults to -1 in the constructor, so an order never filled by parseOrders reports -1 here.
     */
    private int    orderStatus;
    private long   orderId;
    private int    goodsAmount;
    private long   goodsId;
    private String goodsName;

    /**
     * Decodes the bytes with the platform default charset, then expects an object whose "d" member
     * is an array of orders. For example, {"d":[]} returns an empty list, {"d":null} throws
     * NoDataException, and {"x":1} throws the parse AppException. Each element must carry all six
     * keys with convertible values, or the JSONException is turned into AppException.json.
     */
    public static List<FoodOrder> parseOrders(byte[] bytes)
            throws AppException, NoDataException {
        // Null input is reported as a parse failure before any decoding.
        if (bytes == null)
            throw AppException.parse(new Exception());
        try {
            JSONObject json = new JSONObject(new String(bytes));
            JSONArray array = null;
            // getJSONArray throws when "d" is absent or not an array. The catch swallows that
            // failure so the two cases can be told apart below.
            try {
                array = json.getJSONArray("d");
            } catch (Exception e) {
                // Compares the whole object, serialized and lowercased, against the literal text,
                // so only an object whose sole member is d set to JSON null counts as "no data".
                // Extra members fall through to the parse error.
                if ("{\"d\":null}".equals(json.toString().toLowerCase()))
                    throw new NoDataException();
            }
            // Reached when "d" existed but was not an array and not null, or when "d" was absent.
            if (array == null)
                throw AppException.parse(new Exception());
            List<FoodOrder> orders = new ArrayList<FoodOrder>();
            for (int i = 0; i < array.length(); i++) {
                FoodOrder order = new FoodOrder();
                // Reuses the json variable for each element. The outer object is no longer needed
                // once the array has been extracted.
                json = array.getJSONObject(i);
                order.createTime = json.getString("CreateTime");
                // getInt and getLong throw JSONException if the value cannot be converted. That
                // aborts the whole parse, so no partial list is returned.
                order.orderStatus = json.getInt("OrderStatus");
                order.orderId = json.getLong("OrderID");
                order.goodsAmount = json.getInt("GoodsAmount");
                order.goodsId = json.getLong("GoodsID");
                order.goodsName = json.getString("GoodsName");
                orders.add(order);
            }
            return orders;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.json(e);
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getGoodsAmount() {
        return goodsAmount;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Sets non-null defaults so getters never return null strings: empty names and times, zero ids
     * and amount, and -1 status.
     */
    public FoodOrder() {
        super();
        this.createTime = "";
        this.orderStatus = -1;
        this.orderId = 0;
        this.goodsAmount = 0;
        this.goodsId = 0;
        this.goodsName = "";
    }

    @Override
    public String toString() {
        return "FoodOrder [createTime=" + createTime + ", orderStatus="
                + orderStatus + ", orderID=" + orderId + ", goodsAmount="
                + goodsAmount + ", goodsID=" + goodsId + ", goodsName="
                + goodsName + "]";
    }

}
