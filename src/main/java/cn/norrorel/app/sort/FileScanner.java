/*
 * Holds the files list and a listener for other classes of the package. refreshFile and scanFile
 * change items in place and notify no observers themselves.
 */
package cn.norrorel.app.sort;

import android.database.DataSetObservable;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps the sizes and dates of listed files up to date from the disk, off the UI thread
 * (BackgroundTask running ScanRunnable or RefreshRunnable); its observers hear of each pass.
 */
public final class FileScanner extends DataSetObservable {
    final ArrayList<FileItem> files = new ArrayList<FileItem>();
    ScanListener listener = null;

    /** Reads the file's size and date again. */
    void refreshFile(FileItem item) {
        File file = new File(item.filePath);
        // Folders and missing files get size 0, since isFile is false for them; lastModified gives
        // 0 for a missing file.
        item.fileSize = item.size = file.isFile() ? file.length() : 0;
        item.date = file.lastModified();
    }

    /** Reads the file again when it lies under path. */
    void scanFile(FileItem item, String path) {
        // A plain string prefix test, so "/sdcard/Download" matches every file beneath it.
        if (item.filePath.startsWith(path)) {
            refreshFile(item);
        }
    }
}
