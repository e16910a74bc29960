/*
 * Callbacks a scanner uses to report a scanned path and completion.
 */
package cn.norrorel.app.sort;

public interface ScanListener {

    void onPathScanned(String path);

    void onFinish();
}
