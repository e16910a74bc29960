/*
 * Cancels an outgoing file transfer when the receiving contact sends an unavailable presence.
 * SendFileTask registers it with a filter on presence packets whose sender contains the target
 * JID.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

final class PresenceCancelListener
  implements PacketListener
{
  private final OutgoingFileTransfer transfer;
  final SendFileTask sendTask;

  PresenceCancelListener(SendFileTask sendFileTask, OutgoingFileTransfer paramOutgoingFileTransfer)
  {
	  this.sendTask = sendFileTask;
	  this.transfer = paramOutgoingFileTransfer;
  }

  @Override
  public final void processPacket(Packet packet)
  {
    // The cast holds because the registration filter only passes Presence packets.
    Presence presence = (Presence)packet;
    if ((!presence.isAvailable()) && (this.transfer != null))
      this.transfer.cancel();
  }
}
