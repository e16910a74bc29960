/*
 * Click handler for a cart row's plus button: it raises the count of the item at its stored
 * position in the shared cart list, then refreshes the list and recomputes MyCart's total.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;

import cn.norrorel.app.AppContext;

final class CartIncreaseListener implements View.OnClickListener {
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
    CartIncreaseListener(final CartAdapter cartAdapter, final int position) {
        this.adapter = cartAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        AppContext.userTags.get(position).incrementCount();
        // The adapter reads userTags directly, so this notify is what redraws the new count.
        this.adapter.cart.cartAdapter.notifyDataSetChanged();
        adapter.cart.updateTotal();
    }
}
