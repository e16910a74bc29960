package cn.norrorel.app.ui.tweet.order;

import android.widget.TextView;

/**
 * 商品组菜单视图持有类
 *
 */
final class FoodGroupHolder {
    /**
     * 外部类实例
     */
    final FoodListAdapter adapter;

    /**
     * 商品分类汇总名： name
     */
    TextView nameText;

    /**
     * 构造方法
     *
     * @param adapter 外部类实例
     */
    FoodGroupHolder(final FoodListAdapter adapter) {
        // Caches the group header's name view; it stays null until getGroupView fills it after
        // inflating.
        this.adapter = adapter;
        nameText = null;
    }
}
