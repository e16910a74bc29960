/*
 * Makes one page per path in the list. Each page is a new ImageView that decodes its file again
 * every time the page is instantiated, then gets a PhotoViewAttacher for zooming. The view is
 * added to the container and returned as its own key, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package cn.norrorel.app.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norrorel.app.util.ImageUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages of PhotoViewActivity: one zoomable picture per local image path.
 */
public final class PhotoPagerAdapter extends PagerAdapter {
	private final Context context;
	/**
	 * Raw list of path strings, cast in instantiateItem.
	 */
	private final List photos;

	public PhotoPagerAdapter(Context context, List photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView photo = new ImageView(context);
		photo.setImageBitmap(ImageUtils.decodeFile((String) photos.get(position), null));
		// Added with MATCH_PARENT in both directions, so the picture fills the page.
		container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The attacher is not stored; it works through the ImageView it is attached to.
		new PhotoViewAttacher(photo);
		return photo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
