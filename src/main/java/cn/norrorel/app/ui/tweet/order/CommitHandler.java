/*
 * Takes the result code that CommitOrderTask posts and handles it on the thread that owns this
 * handler. It always dismisses the loading dialog first. Codes -1 and 0 share one toast, while 1
 * shows another toast, clears the shared user tags and destroys the commit screen.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.util.UiUtils;

final class CommitHandler extends Handler
{
    private final OrederCommit commit;

    CommitHandler( final OrederCommit commit )
    {
        this.commit = commit;
    }

    @Override
    public final void handleMessage( final Message msg )
    {
        if ( commit.loadingDialog != null )
        {
            commit.loadingDialog.dismiss();
        }

        // Any other code only dismisses the dialog.
        switch ( msg.what )
        {
        case -1:
        case 0:
            UiUtils.showToast( commit.appContext, "\u6dfb\u52a0\u8ba2\u5355\u5931\u8d25" );
            break;
        case 1:
            UiUtils.showToast( commit.appContext, "\u6dfb\u52a0\u8ba2\u5355\u6210\u529f,\u8bf7\u8010\u6027\u7b49\u5f85" );
            // The null check is needed because CartSubmitTask sets AppContext.userTags to null
            // after a cart upload.
            if ( AppContext.userTags != null )
            {
                AppContext.userTags.clear();
            }
            commit.onDestroy();
            break;
        }
    }
}
