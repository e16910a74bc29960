/*
 * Runs scanFile with the given path on every item in scanner.files, then reports the external
 * storage root, not that path, and notifies the scanner.
 */
package cn.norrorel.app.sort;

import android.os.Environment;

final class ScanRunnable implements Runnable {

    final FileScanner scanner;

    private final String path;

    ScanRunnable(FileScanner scanner, String path) {
        this.scanner = scanner;
        this.path = path;
    }

    public final void run() {
        for (FileItem item : scanner.files) {
            scanner.scanFile(item, path);
        }

        scanner.listener.onPathScanned(Environment.getExternalStorageDirectory().getAbsolutePath());
        scanner.notifyChanged();
    }
}
