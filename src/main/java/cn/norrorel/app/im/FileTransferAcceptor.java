/*
 * A single callback: each request handed to it gets one boolean answer.
 */
package cn.norrorel.app.im;

import org.jivesoftware.smackx.filetransfer.FileTransferRequest;

/**
 * Offered each incoming file transfer request (FileManager.addRequestListener).
 */
public interface FileTransferAcceptor {
	boolean accept(FileTransferRequest request);
}
