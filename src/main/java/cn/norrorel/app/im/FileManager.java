/*
 * Singleton that hands outgoing file sends to background threads and keeps two lazily created
 * listener lists: acceptors offered incoming transfer requests, and callbacks told of send
 * progress. sendFile starts a SendFileTask, which sets a fresh transferManager and then starts a
 * ProgressMonitorTask that reads progressListeners. Both lists stay null until the first add, so
 * every reader checks for null.
 */
package cn.norrorel.app.im;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;

import cn.norrorel.app.api.AppManagers;

//文件管理器，注册FileTransferListener监听文件传输请求，并负责发送文件等操作
public final class FileManager {
	private final boolean enabled;
	private final String tag = "FileManager";
	private XMPPConnection connection;
	private static FileManager instance = null;
	public static final Object LOCK = new Object();
	List progressListeners = null;
	List requestListeners = null;
	/**
	 * Sleep between progress samples in ProgressMonitorTask; the speed is measured over this
	 * window, e.g. 500 ms.
	 */
	int pollIntervalMs = 500;
	FileTransferManager transferManager = null;

	/**
	 * The incoming-request listener is registered only if a connected connection exists on the
	 * first getInstance call; since the instance is then cached, a later connection does not
	 * register it.
	 */
	private FileManager() {
		enabled = true;
		if (getConnection() != null) {
			// Uses the connection field that getConnection just stored, not its return value.
			transferManager = new FileTransferManager(connection);
			transferManager.addFileTransferListener(new IncomingFileListener(
					this));
		}
	}

	/**
	 * 获取文件发送实例对象
	 */
	public static FileManager getInstance() {
		// The lock makes sure only one instance is created when the first calls come from several
		// threads.
		synchronized (LOCK) {
			if (instance != null) {
				return instance;
			}
			instance = new FileManager();
		}
		return instance;
	}

	/**
	 * Returns at once; SendFileTask reports the outcome to the handler as 117 once started or -117
	 * on failure.
	 */
	public final void sendFile(Handler handler, String jid, String filePath,
			String description) {
		new Thread(new SendFileTask(this, jid, filePath, handler, description)).start();
	}

	public final void addRequestListener(
			FileTransferAcceptor fileTransferAccepter) {
		if (requestListeners == null) {
			requestListeners = new ArrayList();
		}
		requestListeners.add(fileTransferAccepter);
	}

	public final void addProgressListener(
			FileTransferCallback fileTransferCallback) {
		// Null callbacks are ignored, but the same callback added twice gets two progress calls.
		if (fileTransferCallback != null) {
			if (progressListeners == null) {
				progressListeners = new ArrayList();
			}
			progressListeners.add(fileTransferCallback);
		}
	}

	/**
	 * Takes a screen off both lists, e.g. when it closes, so that it is no longer offered requests
	 * or told of progress.
	 */
	public final void removeListener(Object listener) {
		if (progressListeners != null) {
			progressListeners.remove(listener);
		}
		if (requestListeners != null) {
			requestListeners.remove(listener);
		}
	}

	public final XMPPConnection getConnection() {
		// Re-reads the shared connection on every call and stores it in the field, so the result
		// tracks reconnects.
		connection = AppManagers.getXmppConnection();
		return (connection != null && connection.isConnected()) ? connection
				: null;
	}

	public final List getProgressListeners() {
		return progressListeners;
	}
}
