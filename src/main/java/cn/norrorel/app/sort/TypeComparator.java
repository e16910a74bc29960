/*
 * Orders files by extension ignoring case, and for equal extensions by base name, so files of one
 * type group together in name order.
 */
package cn.norrorel.app.sort;

import cn.norrorel.app.util.FileUtils;

final class TypeComparator extends FileComparator {

    TypeComparator(FileSorter owner) {
        super(owner);
    }

    public final int compareFiles(FileItem lhsItem, FileItem rhsItem) {
        int value = FileUtils.getExtension(lhsItem.name).compareToIgnoreCase(FileUtils.getExtension(rhsItem.name));

        if (value == 0) {
            value = FileUtils.getBaseName(lhsItem.name).compareToIgnoreCase(FileUtils.getBaseName(rhsItem.name));
        }

        return value;
    }
    
}
