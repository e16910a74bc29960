/*
 * Base comparator that keeps directories and files apart before applying a subclass's
 * compareFiles.
 */
package cn.norrorel.app.sort;

import java.util.Comparator;

abstract class FileComparator implements Comparator {

    final FileSorter owner;

    FileComparator(FileSorter owner) {
        this.owner = owner;
    }

    protected abstract int compareFiles(FileItem lhsItem, FileItem rhsItem);

    public int compare(Object lhsObj, Object rhsObj) {
        final FileItem lhsItem = (FileItem) lhsObj;
        final FileItem rhsItem = (FileItem) rhsObj;
        int ret = +1;

        if (lhsItem.isDirectory == rhsItem.isDirectory) {
            ret = compareFiles(lhsItem, rhsItem);
        } else if (owner.reversed ? !lhsItem.isDirectory : lhsItem.isDirectory) {
            ret = -1;
        }

        return ret;
    }

}
