/*
 * Feeds the order history list in FoodMyOrder from its orders list, one row per order showing
 * goods name, a friendly creation time, status and amount. Rows reuse a MyOrderHolder kept in the
 * view tag. Data is read directly from orders, so MyOrderHandler calls notifyDataSetChanged after
 * new results arrive.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

final class MyOrderAdapter extends BaseAdapter {
    /**
     * 外部类实例
     */
    final FoodMyOrder myOrder;

    /**
     * 构造方法
     *
     * @param myOrder
     */
    MyOrderAdapter(final FoodMyOrder myOrder) {
        this.myOrder = myOrder;
    }

    @Override
    public final int getCount() {
        return myOrder.orders.size();
    }

    @Override
    public final Object getItem(int position) {
        return myOrder.orders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {

        MyOrderHolder postHolder;
        // No recycled view is available, so the row is inflated and its holder is built and stored
        // in the tag.
        if (view == null) {
            view = myOrder.getLayoutInflater().inflate(R.layout.ca_food_myorder_item, null);
            postHolder = new MyOrderHolder(this);
            postHolder.goodsNameText = (TextView) view.findViewById(R.id.goods_name);
            postHolder.createTimeText = (TextView) view.findViewById(R.id.create_time);
            postHolder.orderStatusText = (TextView) view.findViewById(R.id.order_status);
            postHolder.orderCountText = (TextView) view.findViewById(R.id.order_count);
            view.setTag(postHolder);
        } else {
            postHolder = (MyOrderHolder) view.getTag();
        }

        postHolder.goodsNameText.setText(myOrder.orders.get(position).getGoodsName());// 商品名称
        // The creation time goes through CommonUtils.friendlyTime rather than being shown raw.
        postHolder.createTimeText.setText(cn.norrorel.app.util.CommonUtils.friendlyTime(myOrder.orders.get(position).getCreateTime()));// 创建时间
        // The status value is shown as its plain text form.
        postHolder.orderStatusText.setText(myOrder.orders.get(position).getOrderStatus() + "");// 订单状态
        // Amount is shown with the 元 suffix, e.g. 25 shows as 25元.
        postHolder.orderCountText.setText(myOrder.orders.get(position).getGoodsAmount() + "元");// 金额

        return view;
    }
}
