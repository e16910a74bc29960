/*
 * Feeds FoodList's expandable menu: each group is one entry of foodList.items, shown by its
 * merchant name, and its children are that entry's food collection, shown with name, price and
 * chosen portion count. The adapter reads items directly on every call, so after the list changes
 * FoodListHandler or the click listener must call notifyDataSetChanged. Child and group rows keep
 * their views in holders stored in the view tag.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;

/**
 * 功能：列表菜单项适配器
 */
final class FoodListAdapter extends BaseExpandableListAdapter {
    /**
     * 外部类实例
     */
    final FoodList foodList;

    /**
     * 构造方法
     *
     * @param foodList
     */
    FoodListAdapter(final FoodList foodList) {
        this.foodList = foodList;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Group and child indices go straight into the nested lists, so both must be in range.
        return foodList.items.get(groupPosition).getFoodCollect().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, and hasStableIds below is false, so the list does not rely on
        // ids across data changes.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        FoodChildHolder foodChildHolder;
        // No recycled view is available, so the child row is inflated and its holder is built and
        // stored in the tag.
        if (view == null) {
            view = foodList.getLayoutInflater().inflate(R.layout.ca_food_child_item, null);
            foodChildHolder = new FoodChildHolder(this);
            foodChildHolder.nameText = (TextView) view.findViewById(R.id.group_item_name);
            foodChildHolder.priceText = (TextView) view.findViewById(R.id.group_item_price);
            foodChildHolder.countText = (TextView) view.findViewById(R.id.group_item_count);
            view.setTag(foodChildHolder);
        } else {
            // A recycled view keeps its holder; the click listener set next is replaced by one for
            // the current positions, so a tap acts on the item now shown.
            foodChildHolder = (FoodChildHolder) view.getTag();
        }

        // 设置添加点按钮的点击事件
        foodChildHolder.countText.setOnClickListener(new FoodChildClickListener(this, childPosition, groupPosition));
        // Text is read fresh from items on each bind, e.g. price 8 and count 2 display as 8元 and
        // 2份.
        foodChildHolder.nameText.setText(foodList.items.get(groupPosition).getFoodCollect().get(childPosition).getFoodName());// 食品名称
        foodChildHolder.priceText.setText(foodList.items.get(groupPosition).getFoodCollect().get(childPosition).getPrice() + "元");// 食品价格
        foodChildHolder.countText.setText(foodList.items.get(groupPosition).getFoodCollect().get(childPosition).getCount() + "份");// 所选数量

        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return foodList.items.get(groupPosition).getFoodCollect().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // The group object handed back is the entry's food collection, not the wrapper itself.
        return foodList.items.get(groupPosition).getFoodCollect();
    }

    @Override
    public final int getGroupCount() {
        return foodList.items.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        FoodGroupHolder foodGroupHolder;
        if (view == null) {
            // Groups use their own layout, and their holder needs only the name view.
            view = foodList.getLayoutInflater().inflate(R.layout.ca_order_groupitem, null);
            foodGroupHolder = new FoodGroupHolder(this);
            foodGroupHolder.nameText = (TextView) view.findViewById(R.id.group_item_name);
            view.setTag(foodGroupHolder);
        } else {
            foodGroupHolder = (FoodGroupHolder) view.getTag();
        }

        foodGroupHolder.nameText.setText(foodList.items.get(groupPosition).getMerchantName());

        return view;
    }

    @Override
    public final boolean hasStableIds() {
        // False tells the list view that ids are positions only and may change when data changes.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list view can deliver child clicks.
        return true;
    }
}
