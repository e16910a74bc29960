/*
 * FileSelectionManager drives it: loadDirectory when a folder opens, getFileItem for a tapped row,
 * and refreshList after a choice changes.
 */
package cn.norrorel.app.sort;

import android.content.Context;
import android.view.View;

/**
 * The screen that shows the file browser, as FileSelectionManager and the list use it.
 */
public interface FileBrowserView {
    Context getContext();

    View findView(int id);

    /** Sorts the listed files with the sorter's comparator and shows them again. */
    void sortFiles(FileSorter sorter);

    /** Lists the directory at path, sorted; false when it is not a directory. */
    boolean loadDirectory(String path, FileSorter sorter);

    /** The listed file at position, or null. */
    FileItem getFileItem(int position);

    /**
     * Called after each file is chosen or taken back, so that the check boxes show the new
     * selection.
     */
    void refreshList();

    FileDataSource getDataSource();
}
