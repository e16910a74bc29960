/*
 * Keeps one settings object for the whole app, created on the first getInstance call and returned
 * on every later call; showHidden starts false and no code here changes it.
 */
package cn.norrorel.app.sort;

/**
 * The file browser's settings, one for the app: hidden files are not shown.
 */
public final class FileSettings {
    private static FileSettings instance = null;
    private boolean showHidden = false;

    public static FileSettings getInstance() {
        if (instance == null) {
            instance = new FileSettings();
        }
        return instance;
    }

    public final boolean isShowHidden() {
        return showHidden;
    }
}
