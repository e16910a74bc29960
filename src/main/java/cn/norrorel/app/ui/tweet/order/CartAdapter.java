/*
 * Shows the shared cart list AppContext.userTags in a list owned by MyCart, with one row per
 * FoodSimple giving its name, price, count and minus/plus buttons. The adapter keeps no copy of
 * the data: count, item and row lookups all read the shared list directly. Any code that changes
 * userTags must therefore call notifyDataSetChanged, as the decrease and increase listeners do.
 * Rows reuse a CartItemHolder stored in the view tag so findViewById runs only when a row is first
 * inflated.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.FoodSimple;

final class CartAdapter extends BaseAdapter {
    /**
     * 外部类实例
     */
    final MyCart cart;

    /**
     * 构造方法
     *
     * @param cart
     */
    CartAdapter(final MyCart cart) {
        this.cart = cart;
    }

    @Override
    public final int getCount() {
        // Reads the shared list's size on each call, so the row count follows userTags without any
        // copy.
        return AppContext.userTags.size();
    }

    @Override
    public final Object getItem(int position) {
        return AppContext.userTags.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so an item's id changes when an item above it is
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {

        CartItemHolder cartItemHolder;
        // A null view means no recycled row is available, so the row is inflated and its holder is
        // built and cached; otherwise the tag set below gives the holder back.
        if (view == null) {
            view = this.cart.getLayoutInflater().inflate(R.layout.ca_food_cart_list_item, null);
            cartItemHolder = new CartItemHolder(this);
            cartItemHolder.nameText = (TextView) view.findViewById(R.id.food_name);// 食品名称
            cartItemHolder.priceText = (TextView) view.findViewById(R.id.food_price);// 食品价格
            cartItemHolder.decreaseButton = (TextView) view.findViewById(R.id.decrea);// -
            cartItemHolder.countText = (TextView) view.findViewById(R.id.food_count);// 数量
            cartItemHolder.increaseButton = (TextView) view.findViewById(R.id.increa);// +
            view.setTag(cartItemHolder);
        } else {
            cartItemHolder = (CartItemHolder) view.getTag();
        }

        // Binding only happens when the shared list has items; a recycled row is otherwise
        // returned with whatever text it had.
        if (AppContext.userTags != null && !AppContext.userTags.isEmpty()) {
            final FoodSimple f = AppContext.userTags.get(position);

            cartItemHolder.nameText.setText(f.getFoodName());// 食品名称
            // Price is shown with the 元 suffix, e.g. a price of 12 shows as 12元.
            cartItemHolder.priceText.setText(f.getPrice() + "元");// 食品价格
            cartItemHolder.countText.setText(f.getCount() + "");// 数量
            // New listeners are made on every bind with the current position, so a recycled row's
            // buttons act on the item it now shows, not the one it was built for.
            cartItemHolder.decreaseButton.setOnClickListener(new CartDecreaseListener(this, position));// -
            cartItemHolder.increaseButton.setOnClickListener(new CartIncreaseListener(this, position));// +
        }
        return view;
    }
}
