/*
 * Negative-button listener for the submit confirmation dialog; its click does nothing, so the
 * dialog just closes and no report is sent.
 */
package cn.norrorel.app.ui.tweet.network;

import android.content.DialogInterface;

/**
 * 点击取消的监听类
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	/**
	 * 绑定的上一级
	 */
	final NetworkProcess process;

	CancelClickListener(NetworkProcess process) {
		this.process = process;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
