/*
 * Sends the order's cart, built with the current user's login id, through ApiClient.addCart, and
 * prints any exception. When the server answers exactly 1 it clears the shared AppContext.userTags
 * and then sets it to null, so other readers such as CommitHandler must check it for null.
 */
package cn.norrorel.app.ui.tweet.order;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.api.ApiClient;

/** Uploads the current user's cart and clears it on success. */
final class CartSubmitTask implements Runnable
{
    private final Order order;

    CartSubmitTask( final Order order )
    {
        this.order = order;
    }

    @Override
    public final void run()
    {
        try
        {
            final int res = ApiClient.addCart( Order.buildCartData( order, AppContext.currentUser.getLoginId() ) );
            // Any result other than 1 leaves AppContext.userTags untouched.
            if ( 1 == res )
            {
                if ( order.debug )
                {
                    System.out.println( "Order.saveCart().new Runnable() {...}.run()[\u63d0\u4ea4\u8d2d\u7269\u8f66\u6210\u529f]" );
                }
                AppContext.userTags.clear();
                AppContext.userTags = null;
            }
        }
        catch ( final Exception e )
        {
            e.printStackTrace();
        }
    }
}
