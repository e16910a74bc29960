/*
 * Chooses between two built-in Android drawables by isDir; the view passed to the constructor is
 * not kept.
 */
package cn.norrorel.app.sort;

import android.widget.ImageView;

/**
 * The pictures of the file browser's rows: one for folders, one for files.
 */
public final class FileDataSource {
    public FileDataSource(FileBrowserView view) {
    }

    public final void setIcon(ImageView icon, FileItem item) {
        icon.setImageResource(item.isDir ? android.R.drawable.ic_menu_more : android.R.drawable.ic_menu_agenda);
    }
}
