/*
 * Writes small solid-colour PNG files to external storage, opens the single and the multi picture
 * viewer on them through their intent extras, and drives them with synthetic touches and pager
 * moves. Every picture is 60 px high, so pictures are told apart by width. The zoom is read from
 * the image matrix, so the fitted scale has to be taken after setup and before any tap.
 */
package cn.norrorel.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.R;

/** The photo viewers: one picture with zoom and a tap to close, and several pictures to page through. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerJobsTest {

	/**
	 * All pictures go into one fixed folder under external storage, created if absent, and a
	 * repeated name overwrites the earlier file; the returned path is what the viewers get as
	 * their extra.
	 */
	private static String picture(String name, int color, int width) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "cdutapp/ca/entertainment/oringins/" + name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * A down and an up at one point, 40 ms apart, make one tap; two calls close together in time
	 * make a double tap.
	 */
	private static void tap(ImageView view, long at) {
		view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, 50, 50, 0));
	}

	/**
	 * Index 0 of the nine matrix values is the horizontal scale, so a picture fitted at scale s
	 * reads s here.
	 */
	private static float scale(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[0];
	}

	@Test
	public void onePictureZoomsOnADoubleTapAndClosesOnATap() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SinglePhotoViewActivity.class)
				.putExtra("to_singlephotoViewactivity", picture("one.png", Color.BLUE, 80));
		SinglePhotoViewActivity viewer = Robolectric.buildActivity(SinglePhotoViewActivity.class, open).setup().get();
		ImageView photo = (ImageView) viewer.findViewById(R.id.singlephotoview);
		assertEquals(80, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
		float fitted = scale(photo);

		// The second tap comes 100 ms after the first, so the two count as a double tap; a fitted
		// scale of 1.5 must then read 3.75.
		long t = SystemClock.uptimeMillis();
		tap(photo, t);
		tap(photo, t + 100);
		assertEquals(fitted * 2.5f, scale(photo), 0.01f);

		// The idle before the tap keeps it from pairing with the earlier taps, and the idle after
		// it lets the delayed single-tap handling run and close the screen.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		tap(photo, SystemClock.uptimeMillis());
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void severalPicturesArePagedThrough() throws Exception {
		ArrayList<String> paths = new ArrayList<>();
		paths.add(picture("first.png", Color.RED, 40));
		paths.add(picture("second.png", Color.GREEN, 70));
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
				.putStringArrayListExtra("to_photoviewactivity", paths);
		PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		ShadowLooper.idleMainLooper();
		// After the move to item 1, the page added last is taken as the current one and is checked
		// by its 70 px width.
		ImageView second = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
		assertEquals(70, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
	}
}
