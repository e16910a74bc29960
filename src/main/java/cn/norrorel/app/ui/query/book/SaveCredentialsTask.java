/*
 * Stores a DES-encrypted password in the app's default SharedPreferences, keyed by the user name,
 * on a thread started by SaveCredentialsListener. BorrowBookListActivity reads that key back in
 * onCreate to log in automatically. Any exception is caught and ignored. If nothing is stored, the
 * next visit opens the login dialog.
 */
package cn.norrorel.app.ui.query.book;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.norrorel.app.util.DesCipher;

final class SaveCredentialsTask implements Runnable {

    SaveCredentialsTask(SaveCredentialsListener savecredentialslistener,
            String username, String password) {
        this.savecredentialslistener = savecredentialslistener;
        this.username = username;
        this.password = password;
    }

    public final void run() {
        try {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(savecredentialslistener.activity.appContext);
            if (settings != null) {
                SharedPreferences.Editor editor = settings.edit();
                final String encryptPassword = DesCipher.encrypt(
                        "YOUR_DES_KEY", password);
                editor.putString(username, encryptPassword);
                // commit writes synchronously, which does not block the UI because this runs on a
                // background thread.
                editor.commit();// 保存密码
            }
        } catch (Exception _ex) {
        	
        }
    }

    private final String username;
    private final String password;
    final SaveCredentialsListener savecredentialslistener;
    
}
