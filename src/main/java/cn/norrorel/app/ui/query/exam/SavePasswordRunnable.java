/*
 * Stores one user id and password for the AAO login source through the activity's PasswordStore,
 * on the separate thread LoginDialogListener starts; it skips saving when accountService is null.
 */
package cn.norrorel.app.ui.query.exam;

import cn.norrorel.app.model.LoginSource;

final class SavePasswordRunnable implements Runnable {

    SavePasswordRunnable(LoginDialogListener listener, String userID, String pwd) {
        super();
        this.listener = listener;
        this.userID = userID;
        this.password = pwd;
    }

    final LoginDialogListener listener;
    private final String userID;
    private final String password;

    @Override
    public final void run() {
        if (listener.resultActivity.accountService != null)
            listener.resultActivity.accountService.savePassword(userID, password, LoginSource.AAO.toString());
    }
}
