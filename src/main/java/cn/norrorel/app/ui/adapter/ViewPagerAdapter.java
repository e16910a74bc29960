/*
 * Pages a fixed list of prebuilt views, with one title per page. instantiateItem adds the view at
 * a position to the container and returns that same view as the page key, so isViewFromObject can
 * compare by identity; destroyItem removes the view again. The titles array needs an entry for
 * every view.
 */
package cn.norrorel.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

	private List views = null;
	private String[] titles = null;

	public ViewPagerAdapter(List list,String[] title) {
		super();
		views = list;
		titles = title;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
