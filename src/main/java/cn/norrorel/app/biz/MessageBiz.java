/*
 * Static entry points for messages. getMessageById and verifyMessage call ApiClient on the
 * caller's thread and may throw AppException. markMessageRead and saveMessage each start a new
 * Thread per call and return at once, reporting no result or error back.
 */
package cn.norrorel.app.biz;

import android.content.Context;

import cn.norrorel.app.AppException;
import cn.norrorel.app.api.ApiClient;
import cn.norrorel.app.model.MessageBean;

/**
 * 消息
 *
 */
public final class MessageBiz {

	private static MessageBiz instance=null;

	private MessageBiz() {
		
	}
	
	public static MessageBean getMessageById(long id) throws AppException{		
		return ApiClient.getMessageById(id);
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the class holds
	 * no other state.
	 */
	public static MessageBiz getInstance(){
		if(instance==null)
			instance=new MessageBiz();
		return instance;
	}
	
	public static void markMessageRead(final Context context,final String userId,final long messageId) {
        new Thread(new MarkReadTask(context,userId,messageId)).start();
	}
	
	/**
	 * 缓存消息.
	 * 
	 * @param context 上下文.
	 * @param message 消息实体.
	 */
	public static void saveMessage(final MessageBean message,final Context context,final String userId) {
        new Thread(new MessageSaveTask(message,context,userId)).start();
	}

    /**
     * 反馈消息.
     *
     * @param messageId 消息Id
     * @param message 反馈消息.
     */
    public static boolean verifyMessage(long messageId, String message) throws AppException {
        return ApiClient.messageReport(messageId, message);
    }

    }
