/*
 * The hints are built in the constructor on the caller's thread. run() creates the DecodeHandler
 * on this thread's own looper, and getHandler is the only way to reach it.
 */
package cn.norrorel.app.scan.decoding;

import android.os.Handler;
import android.os.Looper;

import cn.norrorel.app.barcode.view.ResultPointAdapter;
import cn.norrorel.app.ui.app.barcode.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/** The decoding thread: its DecodeHandler decodes the frames the camera hands it. */
final class DecodeThread extends Thread {

	static final String BARCODE_BITMAP = "barcode_bitmap";

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
	/**
	 * Counted down once the handler exists. Waiting on it in getHandler also makes the handler
	 * assigned in run() visible to the calling thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	/** Without formats it looks for product codes, QR codes and Data Matrix. */
	DecodeThread(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			// Used when decodeFormats is null or empty. Only this parameter is replaced; the
			// caller's vector is never changed.
			decodeFormats = new Vector(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
					BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.QR_CODE,
					BarcodeFormat.DATA_MATRIX));
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Points that the reader finds go to a ResultPointAdapter over the viewfinder view.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointAdapter(activity.getViewfinderView()));
	}

	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
