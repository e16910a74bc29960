/*
 * The negative-button listener for the cart dialog that OrderHandler builds. It holds the handler
 * but does nothing on click, so the order screen is left as it was.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

final class OrderCancelListener implements DialogInterface.OnClickListener
{
    private final OrderHandler handler;

    OrderCancelListener( final OrderHandler handler )
    {
        this.handler = handler;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
    }
}
