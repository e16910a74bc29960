/*
 * The positive-button listener for OrderHandler's cart dialog. On click it opens the food cart
 * from the handler's Order through UiUtils.showFoodCart.
 */
package cn.norrorel.app.ui.tweet.order;

import android.content.DialogInterface;

import cn.norrorel.app.util.UiUtils;

final class OrderOkListener implements DialogInterface.OnClickListener
{
    private final OrderHandler handler;

    OrderOkListener( final OrderHandler handler )
    {
        this.handler = handler;
    }

    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        UiUtils.showFoodCart( handler.order );
    }
}
