/*
 * Adapts ZXing's ResultPointCallback to the viewfinder: each candidate point the decoder reports
 * is handed straight to ViewfinderView, which buffers it until its next draw.
 */
package cn.norrorel.app.barcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * <code>ResultPointCallback</code> 接口实现适配.
 */
public final class ResultPointAdapter implements ResultPointCallback {

	/**
	 * Target view that stores and later paints the reported points; set once in the constructor.
	 */
	private final ViewfinderView viewfinder;

	public ResultPointAdapter(ViewfinderView viewfinderView) {
		this.viewfinder = viewfinderView;
	}

	@Override
	public final void foundPossibleResultPoint(ResultPoint paramResultPoint) {
		// addPossibleResultPoint locks its list, so this can run while onDraw is reading points.
		this.viewfinder.addPossibleResultPoint(paramResultPoint);
	}
}
