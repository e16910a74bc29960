/*
 * Slides a MyImageView's image in or out by repeatedly copying its current image matrix and
 * passing a growing or shrinking step to applyTranslate. owner.horizontal puts the step on the x
 * or y axis. Messages 1 and 6 start the in and out runs, and messages 2 and 3 re-post themselves
 * through owner.slideHandler until the run ends and animationDone is set. With getSlideSteps() of
 * 3, a slide-in applies steps 0, 0, 1 and 2.
 */
package cn.norrorel.app.ui.widgets;

import android.os.Handler;
import android.os.Message;

final class ImageMatrixHandler extends Handler {
	final MyImageView owner;
	private android.graphics.Matrix matrix = new android.graphics.Matrix();
	private float scaleStep = 0;
	
	ImageMatrixHandler(MyImageView owner){
		this.owner = owner;
	}
	
	/**
	 * Handles messages for slide animation sequence.
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		matrix.set(owner.getImageMatrix());
		switch (msg.what) {
		case 1://Start from the first step and animate in
			scaleStep = 0.0f;
			owner.applyTranslate(
					matrix,
					owner.horizontal? scaleStep: 0,
					owner.horizontal? 0: scaleStep);
			owner.slideHandler.sendEmptyMessage(2);
			break;
		case 2://Animate in
			owner.applyTranslate(
						matrix,
						owner.horizontal? scaleStep: 0,
						owner.horizontal? 0: scaleStep);
			scaleStep = scaleStep + 1;
			
			if(scaleStep < owner.getSlideSteps()){
				owner.slideHandler.sendEmptyMessage(2);
			} else {
				//Finished Animation
				owner.animationDone = true;
			}
			
			break;
		case 3://Animate out
			owner.applyTranslate(
					matrix,
					owner.horizontal? scaleStep: 0,
					owner.horizontal? 0: scaleStep);
			
			if(scaleStep > 0){
				owner.slideHandler.sendEmptyMessage(3);
			} else {
				//Finished Animation
				owner.animationDone = true;
				if(!owner.callbackSuppressed){
					if(owner.actionListener!=null){
						ImageActionListener listener = owner.actionListener;
					}
				}
			}
			// Each out step lowers scaleStep by two, so from 3 the applied steps are 3, 1 and -1.
			scaleStep = scaleStep - 1;
			scaleStep = scaleStep - 1;
			break;
			
		case 6: //Start from the last step and animate out
			scaleStep = owner.getSlideSteps();
			owner.applyTranslate(
					matrix,
					owner.horizontal? scaleStep: 0,
					owner.horizontal? 0: scaleStep);
			owner.slideHandler.sendEmptyMessage(3);
			
			break;
		
		}
	}
}
