/*
 * Holds one chat message: sender and receiver, text content, a date kept as a string, read and
 * incoming flags, two type fields, and the file name, size, bytes sent and speed used for file
 * transfers. Values go in one by one through setters, and getFormattedDate turns a millisecond
 * timestamp stored in the date into display text.
 */
package cn.norrorel.app.model;

import java.text.SimpleDateFormat;

/**
 * 消息的发送接收类
 * 
 */
public final class ChatMessage extends BaseModel {

	private int _id;
	private int isRead;
	private String Date;
	private String fromUser;
	private String toUser;
	private String Content;
	private boolean isCome;
	/**
	 * Integer category behind getMsgCategory and setMsgCategory; it is separate from msgType2, so
	 * changing one type field leaves the other as it was.
	 */
	private int msgType;
	private String filename;
	private long fileSize;

	private SendStatus status;
	private long sendByte;
	private String transSpeed;
	/**
	 * Enum type behind setMsgType and getMsgType, starting as file.
	 */
	private ChatMessageType msgType2;
	

	public ChatMessage() {
		this._id = 0;
		// isRead starts at 1, not 0, so a new message carries 1 until setRead is called.
		this.isRead = 1;
		this.Date = null;
		this.fromUser = null;
		this.toUser = null;
		this.Content = null;
		this.isCome = false;
		this.msgType = 0;
		this.msgType2 = ChatMessageType.file;
		this.filename = "";
		this.fileSize = 0;
		this.status = SendStatus.wating;
		this.sendByte = 0;
		this.transSpeed = "";
	}
	public final String getFilename() {
		return filename;
	}
	public final void setId(int id) {
		this._id = id;
	}
	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public final void setMsgType(ChatMessageType msgType) {
		this.msgType2 = msgType;
	}
	public final void setFilename(String filename) {
		this.filename = filename;
	}
	public final void setIncoming(boolean incomingFlag) {
		this.isCome = incomingFlag;
	}
	public final long getFileSizeValue() {
		return fileSize;
	}
	public final void setRead(int read) {
		this.isRead = read;
	}
	public final void setSendByte(long sendByte) {
		this.sendByte = sendByte;
	}
	public final void setTransSpeed(String transSpeed) {
		this.transSpeed = transSpeed;
	}
	public final long getSendByte() {
		return sendByte;
	}
	public final void setMsgCategory(int msgCategory) {
		this.msgType = msgCategory;
	}
	public final void setContent(String content) {
		this.Content = content;
	}
	public final int getMsgCategory() {
		return msgType;
	}
	public final void setDate(String date) {
		this.Date = date;
	}
	public final int getRead() {
		return isRead;
	}
	public final void setFromUser(String fromUser) {
		this.fromUser = fromUser;
	}
	public final String getContent() {
		return Content;
	}
	public final void setToUser(String toUser) {
		this.toUser = toUser;
	}
	public final String getDate() {
		return Date;
	}
	public final String getFromUser() {
		return fromUser;
	}
	public final String getToUser() {
		return toUser;
	}
	public final boolean isIncoming() {
		return isCome;
	}
	public final String getFormattedDate() {
		String formatedDate = "";
		// Date must hold epoch milliseconds as decimal text; it is formatted as yyyy-MM-dd HH:mm
		// in the default time zone.
		try {
			SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			formatedDate = simpleDateFormat1.format(Long.parseLong(this.Date));
		} catch (Exception e) {
			// Any failure, such as non-numeric text or a null date, returns the stored Date
			// unchanged, so the result may be null.
			formatedDate = this.Date;
		}
		return formatedDate;
	}
	public final ChatMessageType getMsgType() {
		return msgType2;
	}

	@Override
	public final String toString() {
		return "ChatMsgBean [_id=" + _id + ", isRead=" + isRead + ", Date=" + Date + ", fromUser=" + fromUser 
				+ ", toUser=" + toUser + ", Content=" + Content 
				+ ", isCome=" + isCome + ", msgType=" + msgType + ", filename=" + filename 
				+ ", fileSize=" + fileSize + ", status=" + status + ", sendByte=" + sendByte 
				+ ", transSpeed=" + transSpeed + "]";
	}

}
