/*
 * Background task started by LoginDialogClickListener. It stores the entered user id and password
 * through the activity's credentialProvider under the AAO login source, the same source
 * UserIdTextWatcher uses to look them up, and does nothing if no provider is set.
 */
package cn.norrorel.app.ui.tweet.lesson;

import cn.norrorel.app.model.LoginSource;

final class SavePasswordRunnable implements Runnable
{
    final LoginDialogClickListener listener;
    private final String password;
    private final String username;
    
    SavePasswordRunnable(final LoginDialogClickListener listener, final String username, final String password) {
        this.listener = listener;
        this.username = username;
        this.password = password;
    }
    
    @Override
    public final void run() {
        if (this.listener.activity.credentialProvider != null) {
            this.listener.activity.credentialProvider.savePassword(this.username, this.password, LoginSource.AAO.toString());
        }
    }
}
