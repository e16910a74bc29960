/*
 * Runs one file send on its own thread. It checks the connection, target and file, addresses the
 * transfer to the contact's current presence, and starts the Smack outgoing transfer. It then
 * starts a ProgressMonitorTask and registers a PresenceCancelListener for that contact. 117 is
 * sent once the transfer has started, not when it has finished; any failed check or exception
 * sends -117.
 */
package cn.norrorel.app.im;

import android.os.Handler;
import android.util.Log;

import java.io.File;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromContainsFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

import cn.norrorel.app.util.CommonUtils;

final class SendFileTask
  implements Runnable
{
  private final String jid;
  private final String filePath;
  private final Handler handler;
  private final String description;
  final FileManager manager;
  
  SendFileTask(FileManager fileManager, String paramString1, String paramString2, Handler paramHandler, String paramString3)
  {
    manager = fileManager;
    jid = paramString1;
    filePath = paramString2;
    handler = paramHandler;
    description = paramString3;
  }

  @Override
  public final void run() {
    Thread.currentThread().setName("thread#sendFile");
    try {
      XMPPConnection connection = manager.getConnection();
      // A connection that is missing or not connected, or a blank JID or path, fails before any
      // transfer state is touched.
      if ((connection == null) || (CommonUtils.isBlank(jid)) || (CommonUtils.isBlank(filePath))) {
    	  handler.sendEmptyMessage(-117);
        return;
      }

      // Each send replaces the shared transferManager; the monitor is handed this instance
      // directly, so it is unaffected by a later send.
      manager.transferManager = new FileTransferManager(connection);
      if (manager.transferManager == null) {
    	  handler.sendEmptyMessage(-117);
        return;
      }
      
      File file = new File(filePath);
      // Directories, missing files and zero-length files are rejected.
      if ((!file.isFile()) || (file.length() < 1)){
    	  handler.sendEmptyMessage(-117);
		return;
      }
    		  
	  // The transfer is addressed to the sender of the contact's current presence rather than to
	  // the bare JID passed in.
	  String fullJID = connection.getRoster().getPresence(jid).getFrom();
	  Log.d("FileManager", "{fullJID=" + fullJID + " file=" + file.getAbsolutePath() + " description=" + description + " }");
      OutgoingFileTransfer outgoingFileTransfer = manager.transferManager.createOutgoingFileTransfer(fullJID);
      if (outgoingFileTransfer == null) {
    	  handler.sendEmptyMessage(-117);
    	  return;
      }
      
      // Smack runs the transfer on its own thread, so this returns at once and progress is left to
      // the monitor.
      outgoingFileTransfer.sendFile(file, description);
      new Thread(new ProgressMonitorTask(manager, outgoingFileTransfer, manager.transferManager)).start();
      // FromContainsFilter matches any sender address containing jid, so presence from any of the
      // contact's resources can cancel the transfer.
      AndFilter andFilter = new AndFilter(new PacketTypeFilter(Presence.class), new FromContainsFilter(jid));    
      connection.addPacketListener(new PresenceCancelListener(this, outgoingFileTransfer), andFilter);
      handler.sendEmptyMessage(117);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("FileManager", "sendFile exception{" + e.getMessage() + "}");
      handler.sendEmptyMessage(-117);
    }
  }
}
