/*
 * Saves an account and password through the activity's parser on the thread that
 * AddLessonDialogListener starts. The AAO source tag matches the one SearchTextWatcher passes to
 * findPasswords, so saved accounts can be matched there.
 */
package cn.norrorel.app.ui.app.lesson;

import cn.norrorel.app.model.LoginSource;

final class SaveLessonRunnable implements Runnable {
    final AddLessonDialogListener listener;
    private final String username;
    private final String password;
    SaveLessonRunnable(AddLessonDialogListener addDialogListener, String username, String password) {
        this.listener = addDialogListener;
        this.username = username;
        this.password = password;
    }
    @Override
    public final void run() {// 保存用户信息
        if (listener.lesson.parser != null) {
        	listener.lesson.parser.savePassword(username, password,
                LoginSource.AAO.toString());
        }
    }

}
