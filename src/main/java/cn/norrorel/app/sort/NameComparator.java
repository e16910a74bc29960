/*
 * Orders files by name alphabetically, ignoring letter case, within directories or files.
 */
package cn.norrorel.app.sort;

final class NameComparator extends FileComparator {

    NameComparator(FileSorter owner) {
        super(owner);
    }

    public final int compareFiles(FileItem lhsItem, FileItem rhsItem) {
        return lhsItem.name.compareToIgnoreCase(rhsItem.name);
    }
}
