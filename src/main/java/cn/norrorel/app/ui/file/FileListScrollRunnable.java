/*
 * Posted to the path list by loadDirectory; it moves the list to the position
 * computeScrollPosition chose.
 */
package cn.norrorel.app.ui.file;

final class FileListScrollRunnable implements Runnable {
    final FileList fileList;
    private final int position;

    FileListScrollRunnable(FileList fileList2, int i) {
        this.fileList = fileList2;
        this.position = i;
    }

    @Override
    public final void run() {
        this.fileList.pathList.setSelection(this.position);
    }
}
