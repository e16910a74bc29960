package cn.norrorel.app.ui.app.lib;

import android.view.View;

import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class ReimportClickListener implements View.OnClickListener {
	
	final BorrowedBook book ;
	ReimportClickListener(BorrowedBook borrowedbook){
		book=borrowedbook;
	}

	@Override
	public void onClick(View v) {
		// The action popup closes before the confirm dialog appears. Reimport happens only after
		// confirmation.
		book.dismissPopupWindow();
		UiUtils.showConfirmDialog(R.string.app_name, R.string.ca_confirm_reimport,new ReimportConfirmListener(this),book);
			
	}

}
