/*
 * Holds one comparator per SortType, each built with this sorter as owner so it reads the reversed
 * flag, and returns the one for the current sort type, which starts as name.
 */
package cn.norrorel.app.sort;

import java.util.Comparator;
import java.util.HashMap;

public final class FileSorter {

    boolean reversed;

    private HashMap              comparators    = new HashMap();
    private Comparator           nameComparator = new NameComparator(this);
    private Comparator           sizeComparator = new SizeComparator(this);
    private Comparator           dateComparator = new DateComparator(this);
    private Comparator           typeComparator = new TypeComparator(this);
    private SortType             sortType       = SortType.name;

    public FileSorter() {
        comparators.put(SortType.name, nameComparator);
        comparators.put(SortType.size, sizeComparator);
        comparators.put(SortType.date, dateComparator);
        comparators.put(SortType.type, typeComparator);
    }

    public final SortType getSortType() {
        return sortType;
    }

    public final void setSortType(SortType value) {
        sortType = value;
    }

    public final Comparator getComparator() {
        // A null sort type finds no entry in the map, so this returns null.
        return (Comparator) comparators.get(sortType);
    }

}
