/*
 * Supplies the guide screen's pages as ImageViews, one per drawable id in
 * GuideScreen.guideImageIds, creating each view on demand and removing it when the pager discards
 * it.
 */
package cn.norrorel.app.ui.reg;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norrorel.app.ui.adapter.MainPagerAdapter;

final class GuidePagerAdapter extends MainPagerAdapter {
	final GuideScreen screen;

	GuidePagerAdapter(GuideScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		// 移除 instantiateItem 中添加的页面
		((ViewPager) viewgroup).removeView((View) obj);
	}

	@Override
	public final void finishUpdate(View view) {
		super.finishUpdate(view);
	}

	@Override
	public final int getCount() {
		// Read on each call, so the array must be assigned before the pager first asks;
		// GuideScreen.onCreate sets it before setAdapter.
		return screen.guideImageIds.length;
	}

	@Override
	public final int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		// A fresh view per call, added to the pager and returned as the page key, which is why
		// isViewFromObject compares by identity.
		ImageView imageview = new ImageView(screen);
		imageview.setBackgroundResource(screen.guideImageIds[i]);
		((ViewPager) viewgroup).addView(imageview);
		return imageview;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
		super.restoreState(parcelable, classloader);
	}

	@Override
	public final Parcelable saveState() {
		return super.saveState();
	}

	@Override
	public final void startUpdate(View view) {
		super.startUpdate(view);
	}

}
