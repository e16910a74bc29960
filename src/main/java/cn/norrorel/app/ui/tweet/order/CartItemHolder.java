/*
 * Holds the five views of one cart row; CartAdapter creates one per inflated row and keeps it in
 * the view's tag so reused rows skip findViewById. The fields start null and are filled right
 * after construction.
 */
package cn.norrorel.app.ui.tweet.order;

import android.widget.TextView;

final class CartItemHolder {
    /**
     * 外部类实例
     */
    final CartAdapter adapter;

    /**
     * 食品名称
     */
    TextView nameText;
    /**
     * 食品价格
     */
    TextView priceText;
    /**
     * 商品数量
     */
    TextView countText;
    /**
     * -
     */
    TextView decreaseButton;
    /**
     * +
     */
    TextView increaseButton;

    /**
     * CartItemHolder 构造函数
     *
     * @param adapter 外部类实例
     */
    CartItemHolder(final CartAdapter adapter) {
        this.adapter = adapter;

        nameText = null;
        priceText = null;
        countText = null;
        decreaseButton = null;
        increaseButton = null;
    }
}
