/*
 * Updates progress for an outgoing file message. It finds the first file message whose filename
 * equals the given path. It then stores the size as its sent byte count and the fileName string as
 * its transfer speed, and refreshes the list.
 */
package cn.norrorel.app.ui.chat.circle;

import android.util.Log;

import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.model.ChatMessageType;

final class FileProgressRunnable implements Runnable {

	final ChatActivity activity;
	
	private final String fileName, filePath;
	
	private final long fileSize;
	
	FileProgressRunnable(final ChatActivity chatActivity,
			final String filePath,final long size,final String fileName) {
		this.activity = chatActivity;
		this.filePath = filePath;
		this.fileSize = size;
		this.fileName = fileName;
	}
	
	public final void run() {
		for (int i = 0; i < activity.messages.size(); i++) {
			ChatMessage message = (ChatMessage) activity.messages.get(i);
			if (message.getMsgType() == ChatMessageType.file &&
				message.getFilename().equals(filePath)) {
				Log.d("ChatActivity", message+"");
				message.setSendByte(fileSize);
				message.setTransSpeed(fileName);
				activity.messages.set(i, message);
				activity.chatAdapter.notifyDataSetChanged();
				// Only the first match is updated, so if the same path appears twice the later
				// message keeps its old values.
				break;
			}
		}
	}
}
