/*
 * A process-wide singleton: init stores the first context it is given, and getInstance returns
 * null until then. openDriver must run before startPreview, requestPreviewFrame and the rect
 * getters, since they do nothing or return null while the camera is closed. Both rects are
 * computed on first use and cached until closeDriver clears them.
 */
package cn.norrorel.app.barcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机管理: opens the camera onto the preview surface, hands single preview frames to the decoder
 * and gives the framing rect that the viewfinder draws and the decoder reads.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	// Preview frame size, known once the camera is open.
	private Point previewSize;
	private Rect framingRect;
	private Rect previewFramingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls are ignored, so the first context given supplies the display metrics.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager getInstance() {
		return cameraManager;
	}

	/** Opens the camera and shows its preview on the surface. */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open() opens the first back-facing camera and returns null on a device
			// without one, which becomes the IOException below.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			// The camera's current preview size, read once per open. Frames and
			// getPreviewFramingRect rely on it.
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewSize = new Point(size.width, size.height);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
			// Cleared so that both rects are computed again against the next open's preview size.
			framingRect = null;
			previewFramingRect = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The pending one-shot callback is removed first, so no frame is delivered after the
			// preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** The next preview frame goes to the handler as message what, with width, height and the bytes. */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			// A one-shot callback delivers a single frame, so the decode loop has to call this
			// again for every frame it wants.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera c) {
					handler.obtainMessage(what, previewSize.x, previewSize.y, data).sendToTarget();
				}
			});
		}
	}

	/** The scan square in the middle of the screen, 3/4 of its width; null until the camera is open. */
	public Rect getFramingRect() {
		if (framingRect == null && camera != null) {
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			int width = screen.widthPixels * 3 / 4;
			// The height is capped at 3/4 of the screen height. On 1080x1920 this gives an 810x810
			// square at (135, 555); on 1920x1080 it gives 1440x810, which is not square.
			int height = Math.min(width, screen.heightPixels * 3 / 4);
			int left = (screen.widthPixels - width) / 2;
			int top = (screen.heightPixels - height) / 2;
			framingRect = new Rect(left, top, left + width, top + height);
		}
		return framingRect;
	}

	/** The framing rect in preview frame coordinates. */
	public Rect getPreviewFramingRect() {
		if (previewFramingRect == null && getFramingRect() != null) {
			DisplayMetrics screen = context.getResources().getDisplayMetrics();
			// Scales screen pixels linearly into preview pixels with truncating integer division.
			// With screen 1080x1920, preview 1920x1080 and framing rect (135, 555, 945, 1365), the
			// result is (240, 312, 1680, 767).
			Rect rect = new Rect(framingRect);
			rect.left = rect.left * previewSize.x / screen.widthPixels;
			rect.right = rect.right * previewSize.x / screen.widthPixels;
			rect.top = rect.top * previewSize.y / screen.heightPixels;
			rect.bottom = rect.bottom * previewSize.y / screen.heightPixels;
			previewFramingRect = rect;
		}
		return previewFramingRect;
	}

	/** The part of a preview frame inside the framing rect, as the decoder reads it. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getPreviewFramingRect();
		// Crops the frame to the preview-space rect; false means the image is not mirrored. zxing
		// rejects a crop that does not fit inside the frame's width and height.
		return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
	}
}
