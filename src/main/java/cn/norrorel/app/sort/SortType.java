/*
 * Sort keys that FileSorter maps to comparators; name is its default.
 */
package cn.norrorel.app.sort;

public enum SortType {
    name, 
    size, 
    date, 
    type;
}
