/*
 * A worker that fetches one page of six favourites through FavBiz.loadFavPage and reports to
 * FavHandler. It sends -11 for a null or empty page, 11 with the list, its size and the mode when
 * there is data, and -1 when an exception is thrown.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Message;

import cn.norrorel.app.biz.FavBiz;
import cn.norrorel.app.model.FavList;

/** Loads one page of favourites in the background and hands it to the handler. */
final class FavLoadTask implements Runnable
{
    private final FavHandler handler;

    private final int mode;
    private final int pageIndex;
    private final String keyword;
    private final FoodFav fav;

    FavLoadTask( final FoodFav fav, final int mode, final int pageIndex, final String keyword, final FavHandler handler )
    {
        this.fav = fav;
        this.mode = mode;
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        this.handler = handler;
    }

    @Override
    public final void run()
    {
        // Modes 1, 2 and 3 are passed to loadFavPage as a refresh; any other mode, such as 0, is
        // not.
        final boolean isRefresh = mode == 2 || mode == 3 || mode == 1;

        try
        {
            final FavList list = FavBiz.loadFavPage( pageIndex, 6, keyword, fav.app, isRefresh );
            if ( list == null || list.getDatas() == null || list.getDatas().isEmpty() )
            {
                handler.sendEmptyMessage( -0x0B );
            }
            else
            {
                final Message m = handler.obtainMessage();
                m.what = 11;
                m.obj = list;
                // arg1 is the page size, which the handler compares with 6 to tell a full page
                // from the last one. arg2 keeps the mode so the handler can react to mode 2.
                m.arg1 = list.getDatas().size();
                m.arg2 = mode;
                handler.sendMessage( m );
            }
        }
        catch ( final Exception e )
        {
            if ( fav.logEnabled )
            {
                e.printStackTrace();
            }
            handler.sendEmptyMessage( -1 );
        }
    }
}
