/*
 * Kinds of chat message payload: plain text, image or file.
 */
package cn.norrorel.app.model;

/**
 * 消息的发送接收类型枚举 
 * 
 */
public enum ChatMessageType {	
	text,img,file;
}
