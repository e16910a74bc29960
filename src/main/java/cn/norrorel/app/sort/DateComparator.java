/*
 * Orders files newest first by subtracting lhs date from rhs; e.g. lhs 100, rhs 200 gives delta
 * 100 and returns 1.
 */
package cn.norrorel.app.sort;

final class DateComparator extends FileComparator {

    DateComparator(FileSorter owner) {
        super(owner);
    }

    public final int compareFiles(FileItem lhsItem, FileItem rhsItem) {
        long delta = rhsItem.date - lhsItem.date;

        if (delta > 0) {
            return 1;
        } else if (delta < 0) {
            return -1;
        } else {
            return 0;
        }
    }
    
}
