/*
 * An enum with a single constant, View, so the browser has one mode.
 */
package cn.norrorel.app.sort;

/**
 * How the file browser is used; View browses and picks files.
 */
public enum FileViewMode {
    View;
}
