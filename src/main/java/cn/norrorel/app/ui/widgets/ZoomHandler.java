/*
 * Zooms a MyImageView by applying the same scale factor four times: once from message 1 and three
 * times from message 2 as frameCount goes 0, 1, 2. The factor is the fourth root of zoomScale, so
 * zoomScale 16 gives a factor of 2 and 16x in total. Message 6 undoes this with the fourth root of
 * 1/zoomScale. The owner's animationDone flag gates both runs.
 */
package cn.norrorel.app.ui.widgets;

import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

final class ZoomHandler extends Handler {
	final MyImageView owner;
	private Matrix matrix = new Matrix();
	int frameCount = 0;
	private float scaleFactor;
	
	ZoomHandler(MyImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		matrix.set(owner.getImageMatrix());
		
		
		switch (msg.what) {
		case 1: //Zoom in
			// A zoom request is ignored while another animation is still running.
			if(owner.animationDone){
				owner.animationDone = false;
				owner.zoomedIn = true;
				frameCount = 0;
				
				scaleFactor = (float) Math.sqrt(Math.sqrt((owner.zoomScale)));
				
				owner.applyScale(matrix, scaleFactor);
				owner.zoomHandler.sendEmptyMessage(2);
			}
			break;
		case 2: //Animate
			owner.applyScale(matrix, scaleFactor);
			
			if(frameCount < 2){
				owner.zoomHandler.sendEmptyMessage(2);
			} else {
				//Finished Animation
				owner.animationDone = true;
				if(!owner.zoomedIn && !owner.callbackSuppressed && owner.actionListener!=null){
					ImageActionListener listener = owner.actionListener;
				}
			}
			frameCount = frameCount + 1;
			break;
		case 6: //Animate to default size
			if(!owner.animationDone){
				// Re-posts itself until the running animation finishes, then starts shrinking.
				owner.zoomHandler.sendEmptyMessage(6);
			} else {
				owner.animationDone = false;
				frameCount = 0;
				scaleFactor = (float) Math.sqrt(Math.sqrt(1.0F/owner.zoomScale));
				owner.applyScale(matrix, scaleFactor);
				owner.zoomHandler.sendEmptyMessage(2);
				// Set after posting, but messages run in order on this handler, so it is already
				// false when message 2 runs.
				owner.zoomedIn = false;
			}
			break;
		}
	}
}
