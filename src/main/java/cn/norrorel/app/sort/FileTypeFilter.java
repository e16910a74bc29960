/*
 * Holds the extension list in a single field that starts as an empty array. setFilter stores the
 * caller's array itself, and getFilter hands back that same array.
 */
package cn.norrorel.app.sort;

import android.content.Context;

/**
 * The file extensions the browser lists (without the dot); none set lists every file.
 */
public final class FileTypeFilter {
    private String[] filter = new String[0];

    public FileTypeFilter(Context context) {
    }

    public final void setFilter(String[] extensions) {
        filter = extensions;
    }

    public final String[] getFilter() {
        return filter;
    }
}
