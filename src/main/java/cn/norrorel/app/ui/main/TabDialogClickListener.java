/*
 * Handles the testing dialog's button: it checks the main radio if needed, applies the stored tab
 * again through selectTab, and then closes the dialog. selectTab unchecks main again unless the
 * stored tab is 0; with selectedTab at -1 the main radio stays checked.
 */
package cn.norrorel.app.ui.main;

import android.content.DialogInterface;

/**
 * 主界面显示测试对话框点击处理类
 *
 */
final class TabDialogClickListener implements android.content.DialogInterface.OnClickListener{
	
	final MainBaseActivity main;
	
    TabDialogClickListener(MainBaseActivity main) {
		super();
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
    	if(!main.mainTab.isChecked()){
			main.mainTab.setChecked(true);
		}
		main.selectTab(main.selectedTab);
		dialog.dismiss();
	}

}
