/*
 * Runnable that refreshList passes to runOnUiThread; it tells the file list adapter that its data
 * changed.
 */
package cn.norrorel.app.ui.file;

final class FileListRefreshRunnable implements Runnable {
    final FileList fileList;

    FileListRefreshRunnable(FileList fileList2) {
        this.fileList = fileList2;
    }

    @Override
    public final void run() {
        this.fileList.adapter.notifyDataSetChanged();
    }
}
