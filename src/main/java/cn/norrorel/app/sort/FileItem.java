/*
 * A plain mutable record. FileScanner.refreshFile writes fileSize and size together, so the two
 * are equal after a refresh, while date serves both readers.
 */
package cn.norrorel.app.sort;

/**
 * One entry of the file browser (FileUtils.createFileItem fills both field sets): the chooser reads
 * fileName, filePath, fileSize and isDir; the comparators read name, size, date and isDirectory.
 */
public final class FileItem {
    public String fileName;
    /** The absolute path of the file itself. */
    public String filePath;
    public long fileSize;
    public boolean isDir;
    public String name;
    public long size;
    /** Last modified, in milliseconds. */
    public long date;
    public boolean isDirectory;
}
