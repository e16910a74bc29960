/*
 * Click handler on a food item's count text in the menu list: it adds one portion to the item at
 * its group and child index in FoodList's items, then redraws the list so the new count shows.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;

/**
 * 商品列表项点击监听器
 * 详细：增加所选商品的份数。
 *
 */
final class FoodChildClickListener implements View.OnClickListener {
    /**
     * 外部类实例
     */
    final FoodListAdapter adapter;
    /**
     * 子项位置
     */
    private final int childPosition;
    /**
     * 组位置
     */
    private final int groupPosition;

    /**
     * 构造方法
     *
     * @param adapter 外部内实例
     * @param childPosition 子项位置
     * @param groupPosition 组位置
     */
    FoodChildClickListener(final FoodListAdapter adapter, final int childPosition, final int groupPosition) {
        this.adapter = adapter;
        this.childPosition = childPosition;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View view) {
        // A negative child index is ignored and nothing changes.
        if (childPosition >= 0) {
            // 找到当前的组以及子项，并增加其所选的份数
            adapter.foodList.items.get(groupPosition).getFoodCollect().get(childPosition).incrementCount();
            // The adapter reads items directly, so this notify is what makes the raised count
            // appear.
            adapter.foodList.adapter.notifyDataSetChanged();
        }
    }
}
