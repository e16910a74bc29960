package cn.norrorel.app.ui.file;

/** Scroll offset remembered for one visited directory. */
final class ScrollEntry {
    final FileList list;
    String path;
    /**
     * Index of the first visible row, later passed to setSelection.
     */
    int scrollPosition;

    ScrollEntry(FileList fileList, String str, int i) {
        this.list = fileList;
        this.path = str;
        this.scrollPosition = i;
    }
}
