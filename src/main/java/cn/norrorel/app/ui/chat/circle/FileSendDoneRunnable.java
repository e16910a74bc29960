/*
 * Finishes one file send and starts the next one from the selectedFiles queue. The matching file
 * message gets the file's full length as its sent bytes, and the first equal path is removed from
 * the queue. If paths remain, the first is sent to the friend through the transfer manager, with
 * the activity's handler passed to it.
 */
package cn.norrorel.app.ui.chat.circle;

import android.util.Log;

import java.io.File;

import cn.norrorel.app.model.ChatMessage;
import cn.norrorel.app.model.ChatMessageType;
import cn.norrorel.app.util.CommonUtils;

final class FileSendDoneRunnable implements Runnable {

	final ChatActivity activity;
	
	private final String filePath;
	
	FileSendDoneRunnable(final ChatActivity chatActivity,final String filePath) {
		this.activity = chatActivity;
		this.filePath = filePath;
	}
	
	public final void run() {
		for (int i = 0; i < activity.messages.size(); i++) {
			ChatMessage message = (ChatMessage) activity.messages.get(i);
			if (message.getMsgType() == ChatMessageType.file &&
				message.getFilename().equals(filePath)) {
				// File.length() reads the file on disk now, and gives 0 if the file no longer
				// exists.
				message.setSendByte(new File(filePath).length());
				activity.messages.set(i, message);
				activity.chatAdapter.notifyDataSetChanged();
				break;
			}
		}
		// Only the first equal entry is removed, so a path queued twice stays in the queue once.
		if (!CommonUtils.isBlank(filePath)) {
			if (activity.selectedFiles != null) {
				if (!activity.selectedFiles.isEmpty()) {
					for (int i = 0; i < activity.selectedFiles.size(); i++) {
						String temp = (String) activity.selectedFiles.get(i);
						if (temp.equals(filePath)) {
							activity.selectedFiles.remove(i);
							break;
						}
					}
				}
			}
		}
		Log.d("ChatActivity", "文件[" + filePath + "]发送完成");
		if (activity.selectedFiles != null) {
			if (!activity.selectedFiles.isEmpty()) {
				// The finished path was removed above, so index 0 is the next file to send and
				// stays in the queue while it is sent.
				activity.fileTransferManager.sendFile(
					activity.handler, activity.friend.getData().getUserId(),
					(String) activity.selectedFiles.get(0),
					new File((String) activity.selectedFiles.get(0)).getName()
				);
				// The count logged includes the file just started; with two paths left it logs 2.
				Log.d(
					"ChatActivity","开始发送文件[" + (String) activity.selectedFiles.get(0)
					+ "],发送队列中还有[" + activity.selectedFiles.size() + "]个文件 "
				);
			}
		}
	}
}
