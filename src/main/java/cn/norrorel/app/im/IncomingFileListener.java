package cn.norrorel.app.im;

import java.util.Iterator;

import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

final class IncomingFileListener
  implements FileTransferListener
{
  final FileManager manager;

  IncomingFileListener(FileManager fileManager)
  {
	  manager = fileManager;
  }

  @Override
  public final void fileTransferRequest(FileTransferRequest fileTransferRequest) {
    // Each request is offered to every registered acceptor in order. The list is created by
    // addRequestListener, so a request arriving before that has no acceptor to offer it to.
    if (fileTransferRequest != null) {
    	if ((fileTransferRequest != null) && (manager.requestListeners != null)) {
    		Iterator iterator = manager.requestListeners.iterator();
    		while ((iterator.hasNext())) {
    			FileTransferAcceptor accepter = (FileTransferAcceptor)iterator.next();
    			accepter.accept(fileTransferRequest);
    		}
    	}
    }
  }
}
