/*
 * Click handler for an error dialog's confirm button: it dismisses the dialog, opens a chooser to
 * send the stored report text as an email, then exits the application through ActivityStack.
 */
package cn.norrorel.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.norrorel.app.ActivityStack;

/**
 * 错误提示框确定按钮的事件监听器，提供错误报告功能
 */
final class ErrorReportClickListener implements DialogInterface.OnClickListener
{
	private final String body;
	private final Context context;
	
	ErrorReportClickListener(String body, Context context)
	{
		this.body = body;
		this.context = context;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 启动发送邮件程序
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle email.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
			"",
		});
		intent.putExtra(Intent.EXTRA_SUBJECT, "移动校园- 错误报告");
		intent.putExtra(Intent.EXTRA_TEXT, body);
		// startActivity returns without waiting for the user's choice, so exitApp is called right
		// after the chooser is launched.
		context.startActivity(Intent.createChooser(intent, "发送错误报告"));
		ActivityStack.getInstance().exitApp(context);
	}

}
