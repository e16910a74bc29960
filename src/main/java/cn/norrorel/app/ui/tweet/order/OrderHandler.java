/*
 * Handles messages for the Order screen. Code 21 builds and shows an alert dialog whose confirm
 * button opens the food cart through OrderOkListener and whose cancel button does nothing; other
 * codes are ignored.
 */
package cn.norrorel.app.ui.tweet.order;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.norrorel.app.R;

final class OrderHandler extends Handler
{
    /**
     * Package-visible so that OrderOkListener can reach the Order and open the cart from it.
     */
    final Order order;

    OrderHandler( final Order order )
    {
        this.order = order;
    }

    @Override
    public final void handleMessage( final Message msg )
    {
        switch ( msg.what )
        {
        case 21:
            final AlertDialog.Builder dialog = new AlertDialog.Builder( order );
            dialog.setTitle( R.string.app_name );
            dialog.setMessage( R.string.ca_cart_tips );
            dialog.setPositiveButton( R.string.confirm, new OrderOkListener( this ) );
            dialog.setNegativeButton( R.string.cancel, new OrderCancelListener( this ) );
            dialog.create().show();
            break;
        }
    }
}
