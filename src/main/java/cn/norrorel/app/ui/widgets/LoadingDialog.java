/*
 * Shows a title-less dialog in the loading_dialog style whose loading_text view holds either a
 * string resource or a plain message, depending on the constructor used.
 */
package cn.norrorel.app.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.norrorel.app.R;

/**
 * A dialog that displays a message to the user while
 * something is loading.
 */

public final class LoadingDialog extends Dialog {

	/**
	 * -1 marks that the message constructor was used.
	 */
	private int resId = -1;
	private String message = null;
	
	public LoadingDialog(int resid, Context context) {
		super(context, R.style.loading_dialog);
		resId = resid;
	}
	
    public LoadingDialog(String message, Context context) {
		super(context, R.style.loading_dialog);
		this.message = message;
	}

	@Override
    protected final void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView adds content, or Android throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.loadingdialog);
    	// Any resId other than -1 wins; otherwise the message is shown, which may be null.
    	if(resId != -1) {
    		 ((TextView)findViewById(R.id.loading_text)).setText(resId);
    	} else
    		 ((TextView)findViewById(R.id.loading_text)).setText(message);
    }
}
