/*
 * Polls one outgoing transfer on its own thread and forwards its state to FileManager's progress
 * listeners until it completes, fails or is done. Each pass samples the bytes sent before and
 * after a sleep of pollIntervalMs to derive a speed. SendFileTask starts it right after the Smack
 * send begins, so early passes may still see a waiting status with zero bytes.
 */
package cn.norrorel.app.im;

import android.util.Log;

import java.util.Iterator;

import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

final class ProgressMonitorTask
  implements Runnable
{
  final FileManager  manager;
  private final FileTransferManager   transferManager;
  private final OutgoingFileTransfer  transfer;

  ProgressMonitorTask(FileManager fileManager, OutgoingFileTransfer paramOutgoingFileTransfer,FileTransferManager transferManager)
  {
	  this.manager = fileManager;
	  this.transfer = paramOutgoingFileTransfer;
	  this.transferManager = transferManager;
  }

  @Override
  public final void run()
  {
    Thread.currentThread().setName("thread#processSendFile");
    try {
      if ((this.transfer == null) || (this.transferManager == null))
      {
        return;
      }

      long startTime = 0L;
      while (true) {
        try {
          if ((this.transfer.getBytesSent() > 0L) && (startTime == 0L)) {
            startTime = System.currentTimeMillis();
          }
          // 统计一个轮询周期内的耗时和发送字节数，用于计算速度
          long beginTime = System.currentTimeMillis();
          long startBytes = this.transfer.getBytesSent();
          // Elapsed time is measured rather than assumed, since the sleep can overrun: with 10000
          // bytes before, 60000 after and 503 ms measured, formatSpeed gets 50000 bytes over 503
          // ms.
          Thread.sleep(this.manager.pollIntervalMs);
          FileTransfer.Status status = this.transfer.getStatus();
          long endTime = System.currentTimeMillis();
          long endBytes = this.transfer.getBytesSent();
          long elapsed = (endTime - beginTime);
          long sentBytes = (endBytes - startBytes);

          // With no listener registered (the chat screen closed), polling goes on until the
          // transfer is done.
          if (this.manager.getProgressListeners() == null
              || this.manager.getProgressListeners().isEmpty()) {
            // A cancelled or refused transfer also counts as done, so this check is the only way
            // out when nobody listens.
            if (this.transfer.isDone()) {
              return;
            }
            continue;
          }
          Iterator iterator = this.manager.progressListeners.iterator();
          while (iterator.hasNext()) {
            FileTransferCallback callback = (FileTransferCallback)iterator.next();
            if (callback != null) {
              // Every non-terminal status is sent to all listeners. Complete notifies the first
              // non-null listener and ends the task. Error is logged and ends the task.
              if ((status != FileTransfer.Status.complete) && (status != FileTransfer.Status.error)) {
                // Bytes sent are read again here, so the count shown can be newer than the one
                // used for the speed.
                callback.onProgress(status, this.transfer.getFilePath(), this.transfer.getBytesSent(), this.transfer.getFileSize(), SpeedFormatter.formatSpeed(sentBytes, elapsed));
                continue;
              }
              if (status == FileTransfer.Status.complete)
              {
                callback.onComplete(this.transfer.getFilePath());
                return;
              }
              if (status == FileTransfer.Status.error) {
                Log.e("FileManager", "error [" + this.transfer.getError() + "]");
              }
              return;
            }
          }
          // Cancelled and refused statuses are not filtered above, so listeners get one onProgress
          // with that status before this check ends the task.
          if (this.transfer.isDone()) {
            return;
          }
        }
        catch (InterruptedException localInterruptedException) {
          // An interrupted sleep does not end monitoring; the loop simply takes the next sample.
          localInterruptedException.printStackTrace();
          Log.e("FileManager", "Unable to sleep thread.");
        }
      }
    }
    catch (Exception localException)
    {
      // Any other exception, including one thrown by a listener, ends monitoring without telling
      // the listeners.
      localException.printStackTrace();
      Log.e("FileManager", " processSendFile exception{" + localException.getMessage() + "}");
    }
  }
}
