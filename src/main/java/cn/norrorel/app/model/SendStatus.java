/*
 * Transfer states of a chat message: wating, sending and finish.
 */
package cn.norrorel.app.model;

/**
 * 消息的发送状态枚举 
 * 
 */
public enum SendStatus {
	wating,sending,finish;
}
