/*
 * Updates NetworkProcess.pubNoView with the remaining character count after each change to the
 * description field.
 */
package cn.norrorel.app.ui.tweet.network;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text的长度监视器
 * 
 */
final class TextLengthWatcher implements TextWatcher {
	/**
	 * 所属的报障页面
	 */
	final NetworkProcess process;

	TextLengthWatcher(NetworkProcess process) {
		this.process = process;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {
	}

	@Override
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		// Uses the whole field rather than the callback's arguments and shows 200 minus its
		// current length; for example, 150 typed characters show 50.
		String result = new StringBuilder(String
				.valueOf(200 - this.process.contentEdit.getText().toString()
						.length())).toString();
		this.process.pubNoView.setText(result);
	}
}
