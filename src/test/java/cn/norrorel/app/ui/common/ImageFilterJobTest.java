/*
 * Tests the photo filter screen. A 48x80 solid-colour PNG is written under the post pictures
 * folder and ImageFilterActivity is opened on its path. The second filter in the horizontal strip
 * is tapped with raw touch events, and the shown bitmap must differ from the original at (100,
 * 100). The file is then backdated and OK pressed; the test checks result code 45, a newer
 * timestamp and a saved width of 480.
 */
package cn.norrorel.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import cn.norrorel.app.R;
import cn.norrorel.app.Wait;
import cn.norrorel.app.util.ImageUtils;
import cn.norrorel.app.ui.widgets.HorizontalListView;

/** The filter screen the post screens open for a picked photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the filters read and write real pixels
public class ImageFilterJobTest {

	@Test
	public void aTappedFilterChangesThePictureAndOkWritesItBack() throws Exception {
		File picture = new File(Environment.getExternalStorageDirectory(), "cdutapp/ca/play/pub/shot.jpg");
		picture.getParentFile().mkdirs();
		Bitmap shot = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		// A single colour makes any one pixel stand for the whole picture.
		shot.eraseColor(Color.rgb(200, 60, 20));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		long written = picture.lastModified();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageFilterActivity.class)
				.putExtra("imgpath", picture.getPath());
		ImageFilterActivity screen = Robolectric.buildActivity(ImageFilterActivity.class, open).setup().get();
		// 48 wide scaled to 480 is a factor of 10, so 80 high becomes 800.
		assertEquals(480, screen.img.getWidth()); // scaled to the screen's 480x800
		int before = screen.img.getPixel(100, 100);

		HorizontalListView filters = (HorizontalListView) screen.findViewById(R.id.filterlist);
		int[] at = new int[2];
		// The child's screen position lets the touch land inside it, 10 pixels in from its corner.
		filters.getChildAt(1).getLocationOnScreen(at); // the red tone
		long t = SystemClock.uptimeMillis();
		// The tap is a down and up pair 40 ms apart at the same point, sent to the strip itself.
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		filters.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
		// Runs queued main-looper work for up to one second so the click and the filter can run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The filter shows a new bitmap, so a different object than img means it was applied.
		Wait.until(() -> ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap() != screen.img);
		Bitmap shown = ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
		assertNotEquals(before, shown.getPixel(100, 100));

		// Backdated by 10 seconds so a rewrite shows even when it lands in the same second as the
		// first write.
		picture.setLastModified(written - 10000);
		screen.findViewById(R.id.filter_ok).performClick();
		assertEquals(45, shadowOf(screen).getResultCode());
		assertEquals(true, picture.lastModified() > written - 10000);
		// Width 480 shows the saved file is the scaled, filtered picture and not the 48-wide
		// original.
		assertEquals(480, ImageUtils.decodeFile(picture.getPath(), null).getWidth()); // the shown picture
	}
}
