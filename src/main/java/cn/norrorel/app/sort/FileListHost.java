/*
 * Receives the live selection list itself, not a copy.
 */
package cn.norrorel.app.sort;

import java.util.ArrayList;

/**
 * Told by FileSelectionManager when the chosen files change.
 */
public interface FileListHost {
    void updateConfirmText(ArrayList selectedFiles);
}
