/*
 * Tests the QR scan path end to end in Robolectric. The main screen's tools grid starts
 * CaptureActivity, and the test fires its surface callbacks by hand so the camera opens. A
 * synthetic NV21 preview frame holding a URL as a QR code is then delivered, and the scanner must
 * vibrate and finish. Its result goes back to the main screen, which must open BarcodeUrl with the
 * URL. A second test checks the copy button of the text result screen.
 */
package cn.norrorel.app.ui.app.barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.AdapterView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.TestServers;
import cn.norrorel.app.Wait;
import cn.norrorel.app.barcode.camera.CameraManager;
import cn.norrorel.app.biz.UserSession;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.ui.main.MainActivity;
import cn.norrorel.app.R;

/** Scanning a code from the main screen: a camera frame is decoded and its text handled there. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		TestServers.campus();
		// The phone is on vibrate, so the scan screen vibrates instead of beeping.
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	}

	/** A camera preview frame (NV21) showing the text as a QR code in its middle. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
		// NV21 is a full-size luma plane followed by interleaved chroma, which needs
		// width*height*3/2 bytes, so 640x480 gives 460800.
		byte[] nv21 = new byte[width * height * 3 / 2];
		Arrays.fill(nv21, (byte) 0xFF);
		// Luma 255 makes the frame white, and chroma 128 adds no color.
		Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
		// Centers the code: for 640x480 and a 160-wide code, left is 240 and top is 160. Frames
		// smaller than the code would give negative offsets.
		int left = (width - code.getWidth()) / 2, top = (height - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				// Only the luma plane is written: dark modules become 0 and light ones 255.
				nv21[(top + y) * width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
			}
		}
		return nv21;
	}

	@Test
	public void aScannedUrlComesBackToTheMainScreenWhichOffersToOpenIt() throws Exception {
		UserBean user = UserSession.login("2012001", "123456");
		// Saved as the session and made current, so the main screen starts with a logged-in user.
		user.markDone(true);
		UserSession.saveUserSession(user, app);
		AppContext.currentUser = user;
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("REDIRECT_TYPE", 2)).setup().get();
		ShadowLooper.idleMainLooper();
		AdapterView<?> tools = main.findViewById(R.id.app_utils);
		// Item 2 of the tools grid starts the scanner. The intent it starts is kept to build
		// CaptureActivity and later to return its result.
		tools.performItemClick(tools.getChildAt(2), 2, 2);
		Intent open = shadowOf(main).getNextStartedActivity();

		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
		SurfaceView preview = (SurfaceView) scan.findViewById(R.id.preview_view);
		// The fake holder does not report a surface by itself, so the test calls surfaceCreated on
		// every registered callback before reading the camera.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
		// The frame must match the preview size the scanner configured, so its size is read from
		// the opened camera.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String url = "http://" + AppConfig.campusHost + "/ddlib/";
		shadowOf(camera).invokePreviewCallback(frame(url, size.width, size.height));
		Wait.until(scan::isFinishing);
		// The 200 ms vibration follows from the vibrate ringer mode set in start.
		assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// The scanner's result code and intent go back to the main screen with the intent that
		// started the scan, as happens when a started activity returns.
		shadowOf(main).receiveResult(open, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent offer = shadowOf(main).getNextStartedActivity();
		assertEquals(BarcodeUrl.class.getName(), offer.getComponent().getClassName());
		assertEquals(url, offer.getStringExtra("EXTRAS_URL"));
	}

	@Test
	public void scannedTextIsCopiedToTheClipboard() {
		Intent text = new Intent(app, BarcodeText.class).putExtra("EXTRAS_BARCODE_TEXT", "图书馆开放时间 8:00-22:00");
		BarcodeText screen = Robolectric.buildActivity(BarcodeText.class, text).setup().get();
		screen.findViewById(R.id.copy_to_clipboard).performClick();
		assertEquals("图书馆开放时间 8:00-22:00",
				((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("已将扫描结果复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}
}
