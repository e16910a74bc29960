/*
 * On any button click, dismisses the dialog first and then has the shared ActivityStack exit the
 * app using the stored context.
 */
package cn.norrorel.app.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.ActivityStack;

/**
 * 关闭对话框并退出应用的事件监听器
 * 
 */
final class ClearCacheContextListener implements
		DialogInterface.OnClickListener {

	private final Context context;

	ClearCacheContextListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ActivityStack.getInstance().exitApp(context);
	}
}
