/*
 * Receives status, byte counts and formatted speed for an outgoing transfer from
 * ProgressMonitorTask, then its completion.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smackx.filetransfer.FileTransfer;

public abstract interface FileTransferCallback
{
  public abstract void onProgress(FileTransfer.Status status, String filePath, long bytesSent, long fileSize, String progress);

  public abstract void onComplete(String paramString);
}
