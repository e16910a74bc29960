/*
 * Forms a loop with DecodeThread's handler: DECODE goes there with a frame, and DECODE_SUCCEEDED
 * or DECODE_FAILED comes back here. A success ends the loop, because no new frame is requested. A
 * failure requests the next frame.
 */
package cn.norrorel.app.scan.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.barcode.camera.CameraManager;
import cn.norrorel.app.ui.app.barcode.CaptureActivity;

import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描流程: runs on the screen's thread, asks the camera for a frame, lets DecodeThread decode it,
 * and on a result hands it to the screen; a frame with no code asks for the next one.
 */
public final class CaptureHandler extends Handler {

	static final int DECODE = 1;
	static final int QUIT = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private boolean done;

	public CaptureHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		CameraManager.getInstance().startPreview();
		// getHandler blocks until the decode thread's looper is running, so the first frame can be
		// requested right after start().
		CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case DECODE_SUCCEEDED:
			activity.handleDecode((Result) message.obj,
					(Bitmap) message.getData().getParcelable(DecodeThread.BARCODE_BITMAP));
			break;
		case DECODE_FAILED:
			// done keeps a late failure from starting frames again after quitSynchronously.
			if (!done) {
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			}
			break;
		}
	}

	/** Stops the preview and the decode thread before the camera closes. */
	public void quitSynchronously() {
		done = true;
		CameraManager.getInstance().stopPreview();
		Message.obtain(decodeThread.getHandler(), QUIT).sendToTarget();
		try {
			// Waits at most 500 ms for the decode looper to end; an interrupt is ignored.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
		}
		// Results that are already queued are dropped, so none reaches the screen after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
