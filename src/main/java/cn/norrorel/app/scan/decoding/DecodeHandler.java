/*
 * Runs on DecodeThread's looper. A DECODE message carries the frame bytes in obj and its width and
 * height in arg1 and arg2. The frame is cropped to the framing rect, binarized and read with the
 * hints, and the result or a failure is posted to the screen's current handler. QUIT ends the
 * looper.
 */
package cn.norrorel.app.scan.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.norrorel.app.barcode.camera.CameraManager;
import cn.norrorel.app.ui.app.barcode.CaptureActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/** Decodes one preview frame on DecodeThread and tells the screen's CaptureHandler the outcome. */
final class DecodeHandler extends Handler {

	private final CaptureActivity activity;
	/**
	 * One reader is reused for every frame; decodeWithState keeps the hints set here.
	 */
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();

	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case CaptureHandler.DECODE:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case CaptureHandler.QUIT:
			// Quits this thread's looper, which ends DecodeThread.run.
			Looper.myLooper().quit();
			break;
		}
	}

	/** The code inside the framing rect of the frame, with a greyscale picture of that part. */
	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraManager.getInstance().buildLuminanceSource(data, width, height);
		Result rawResult = null;
		try {
			rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException re) {
			// no code in this frame
		} finally {
			// reset() clears the reader's per-decode state whether or not a code was found.
			multiFormatReader.reset();
		}
		Handler handler = activity.getHandler();
		// With no handler on the screen side, the result is dropped and no further frame is
		// requested.
		if (handler == null) {
			return;
		}
		if (rawResult != null) {
			Message message = Message.obtain(handler, CaptureHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail is half the crop's width and height, so a 1440x455 crop gives a
			// 720x227 picture.
			bundle.putParcelable(DecodeThread.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, CaptureHandler.DECODE_FAILED).sendToTarget();
		}
	}
}
