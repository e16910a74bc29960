/*
 * Receives the answer from the delete-all confirmation. Only the positive button is acted on, and
 * only when the activity has a session. In that case, if no account is ready, the user gets the
 * no_login toast.
 */
package cn.norrorel.app.ui.query.lessontable;

import android.content.Context;
import android.content.DialogInterface;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.util.UiUtils;

final class DeleteAllConfirmListener implements DialogInterface.OnClickListener{
	
	final DeleteAllClickListener click;
	
	DeleteAllConfirmListener(DeleteAllClickListener click){
		this.click = click;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if( DialogInterface.BUTTON_POSITIVE == which  ){
    		if( click.activity.session != null ){
    			if( !AppContext.isAccountReady() ){
    				UiUtils.showToast( (Context) click.activity, R.string.no_login );
    			}
    		}
    	}
	}

}
