/*
 * Holds the browsing position and the chosen files for one FileBrowserView, and registers itself
 * as the click listener of that view's file_path_list. A tap on a folder changes currentPath and
 * reloads; a tap on a file toggles it in selectedFiles and redraws the rows. The chosen list is
 * handed out live to the FileListHost and through getSelectedFiles, so both see later changes.
 */
package cn.norrorel.app.sort;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.norrorel.app.R;

import java.util.ArrayList;

/**
 * What the user does in the file browser: tapping a folder opens it, tapping a file chooses it or
 * takes it back; the chosen files are kept across folders and told to the listener.
 */
public final class FileSelectionManager implements AdapterView.OnItemClickListener {
    private final FileBrowserView view;
    private final FileSorter sorter = new FileSorter();
    private final ArrayList<FileItem> selectedFiles = new ArrayList<FileItem>();
    private FileListHost listener = null;
    private FileViewMode mode = FileViewMode.View;
    private String rootPath = null;
    private String currentPath = null;

    public FileSelectionManager(FileBrowserView view) {
        this.view = view;
        ((ListView) view.findView(R.id.file_path_list)).setOnItemClickListener(this);
    }

    public final void setMode(FileViewMode mode) {
        this.mode = mode;
    }

    public final void setRootPath(String path) {
        rootPath = path;
    }

    public final void setCurrentPath(String path) {
        currentPath = path;
    }

    public final void setListener(FileListHost listener) {
        this.listener = listener;
    }

    /** Lists the current folder again, and tells the listener the chosen files. */
    public final void refreshFileList() {
        // The result of loadDirectory is ignored. The listener is told even though only the folder
        // changed, so its text stays in step after each reload.
        view.loadDirectory(currentPath, sorter);
        if (listener != null) {
            listener.updateConfirmText(selectedFiles);
        }
    }

    /** True while chosen files are being moved elsewhere, which the View mode never does. */
    public final boolean isSelecting() {
        return mode != FileViewMode.View;
    }

    public final boolean isFileSelected(String path) {
        return find(path) != null;
    }

    /**
     * Matches by filePath, not by object, so a FileItem that is listed again as a new object still
     * counts as chosen.
     */
    private FileItem find(String path) {
        for (FileItem item : selectedFiles) {
            if (item.filePath.equals(path)) {
                return item;
            }
        }
        return null;
    }

    public final ArrayList getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
        FileItem item = view.getFileItem(position);
        if (item == null) {
            return;
        }
        if (item.isDir) {
            currentPath = item.filePath;
            refreshFileList();
            return;
        }
        // A second tap on the same path removes the stored item; the first tap stores the very
        // item from the list.
        FileItem chosen = find(item.filePath);
        if (chosen != null) {
            selectedFiles.remove(chosen);
        } else {
            selectedFiles.add(item);
        }
        view.refreshList();
        if (listener != null) {
            listener.updateConfirmText(selectedFiles);
        }
    }
}
