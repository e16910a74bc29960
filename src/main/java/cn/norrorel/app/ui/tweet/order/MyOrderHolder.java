package cn.norrorel.app.ui.tweet.order;

import android.widget.TextView;

/**
 * 我的订单列表项视图持有类
 *
 */
final class MyOrderHolder {
    /**
     * 外部类实例
     */
    final MyOrderAdapter adapter;

    /**
     * 商品名称
     */
    TextView goodsNameText;
    /**
     * 创建时间
     */
    TextView createTimeText;
    /**
     * 订单状态
     */
    TextView orderStatusText;
    /**
     * 金额
     */
    TextView orderCountText;

    /**
     * 构造方法
     *
     * @param adapter 外部类实例
     */
    MyOrderHolder(final MyOrderAdapter adapter) {
        // Caches the four text views of one order row; they stay null until MyOrderAdapter.getView
        // fills them right after inflating.
        this.adapter = adapter;

        goodsNameText = null;        // 商品名称
        createTimeText = null;        // 创建时间
        orderStatusText = null;    // 订单状态
        orderCountText = null;        // 金额
    }
}
