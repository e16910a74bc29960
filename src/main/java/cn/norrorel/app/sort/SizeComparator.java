/*
 * Orders files smallest first using the sign of the long size difference; e.g. sizes 10 and 4 give
 * delta 6 and return 1.
 */
package cn.norrorel.app.sort;

final class SizeComparator extends FileComparator {

    SizeComparator(FileSorter owner) {
        super(owner);
    }

    public final int compareFiles(FileItem item1, FileItem item2) {
        long delta = item1.size - item2.size;

        if (delta > 0) {
            return 1;
        } else if (delta < 0) {
            return -1;
        } else {
            return 0;
        }
    }

}
