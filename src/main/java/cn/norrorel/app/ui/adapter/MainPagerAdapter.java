/*
 * Serves the advert pages from an array of ViewFlipperItem. Each page's view is added to the
 * container and returned as its own key, so isViewFromObject compares by identity and destroyItem
 * removes that same view. Every instantiated page gets a new RecordClickListener that holds this
 * adapter.
 */
package cn.norrorel.app.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.norrorel.app.model.ViewFlipperItem;

/**
 * The pages of the main screen's advert pager, one per item; tapping a page opens its record.
 * Subclasses that bring their own pages use the empty constructor.
 */
public class MainPagerAdapter extends PagerAdapter {
	private ViewFlipperItem[] items;
	/**
	 * Package-visible, unlike items.
	 */
	Activity activity;

	public MainPagerAdapter() {
	}

	public MainPagerAdapter(ViewFlipperItem[] items, Activity activity) {
		this.items = items;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is the item's own view, so the same view is added again each time this position
		// is instantiated.
		View page = items[position].getView();
		page.setOnClickListener(new RecordClickListener(this));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so this identity test matches a
		// page to its key.
		return view == object;
	}
}
