/*
 * Caches the name, price and count views of one menu item row; FoodListAdapter creates one per
 * inflated child view and stores it in the view tag for reuse.
 */
package cn.norrorel.app.ui.tweet.order;

import android.widget.TextView;

/**
 * 商品类表项视图持有类
 *
 */
final class FoodChildHolder {
    /**
     * 外部类实例
     */
    final FoodListAdapter adapter;
    /**
     * 商品名称
     */
    TextView nameText;
    /**
     * 商品价格
     */
    TextView priceText;
    /**
     * 所选数量
     */
    TextView countText;

    /**
     * 构造方法
     *
     * @param adapter 外部类实例
     */
    FoodChildHolder(final FoodListAdapter adapter) {
        this.adapter = adapter;

        nameText = null;
        priceText = null;
        countText = null;
    }
}
