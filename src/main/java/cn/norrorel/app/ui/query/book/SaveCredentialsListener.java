/*
 * Handles the confirm button of the save-password prompt. It starts SaveCredentialsTask on a new
 * thread to store the password. At the same time it loads the library login URL with the
 * AES-encrypted uid and pw query. The load does not wait for the save, so the two run
 * concurrently.
 */
package cn.norrorel.app.ui.query.book;

import android.content.DialogInterface;

import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.util.AesHexEncryptor;

final class SaveCredentialsListener implements
        android.content.DialogInterface.OnClickListener {
    

    SaveCredentialsListener(BorrowBookListActivity borrowbooklistactivity,
            String username, String password) {
        this.activity = borrowbooklistactivity;
        this.username = username;
        this.password = password;
    }

    public final void onClick(DialogInterface dialog, int i) {
        // 在后台线程中保存密码
        (new Thread(new SaveCredentialsTask(this, username, password))).start();
        String s2 = AesHexEncryptor.encrypt("uid=" + username + "&pw="
                + password, "YOUR_AES_KEY_16B");
        activity.webView
                .loadUrl("http://" + AppConfig.campusHost + "/ddlib/webPortLogin.shtml?unitid=244&param="
                        + s2);
    }

    private final String username;
    private final String password;
    final BorrowBookListActivity activity;
}
