/*
 * Handles the cancel button of the save-password prompt. It logs in with the entered credentials
 * by loading the library login URL with the AES-encrypted uid and pw query. It stores nothing and
 * leaves any password saved earlier untouched.
 */
package cn.norrorel.app.ui.query.book;

import android.content.DialogInterface;

import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.AesHexEncryptor;

final class SkipSaveListener implements
    DialogInterface.OnClickListener {

	private final String username;
	private final String password;

	SkipSaveListener(BorrowBookListActivity borrowbooklistactivity,
			String username, String password) {
		this.activity = borrowbooklistactivity;
		this.username = username;
		this.password = password;
	}
    
    public void onClick(DialogInterface dialog, int which){
        String param = AesHexEncryptor.encrypt("uid="+ username + "&pw=" + password,"YOUR_AES_KEY_16B");
        activity.webView.loadUrl("http://" + AppConfig.campusHost + "/ddlib/webPortLogin.shtml?unitid=244&param="+ param);
    }
    
    final BorrowBookListActivity activity;
}
