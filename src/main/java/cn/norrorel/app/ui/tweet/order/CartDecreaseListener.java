/*
 * Click handler for a cart row's minus button: it lowers the count of the item at its stored
 * position in the shared list, drops the item once the count reaches zero or below, then refreshes
 * the cart list and MyCart's total.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;

import cn.norrorel.app.AppContext;

/**
 * 购物车项目减少数量的逻辑实现
 *
 */
final class CartDecreaseListener implements View.OnClickListener {
    /**
     * 外部类实例
     */
    final CartAdapter adapter;
    /**
     * 项目坐标
     */
    private final int position;

    /**
     * 构造方法
     *
     * @param cartAdapter
     * @param position
     */
    CartDecreaseListener(final CartAdapter cartAdapter, final int position) {
        this.adapter = cartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppContext.userTags.get(position).decrementCount();
        if (AppContext.userTags.get(position).getCount() <= 0) {
            // Removing shifts every later item down one index; the notify below rebinds rows so
            // their listeners get the new positions.
            AppContext.userTags.remove(position);// 移除掉
        }
        this.adapter.cart.cartAdapter.notifyDataSetChanged();
        adapter.cart.updateTotal();
    }
}
