/*
 * Applies FavLoadTask results to the FoodFav screen on the thread that owns this handler. Code 11
 * carries the page in obj, its size in arg1 and the load mode in arg2. The page is merged first,
 * then the list tag, adapter and visibility are updated. Codes -11 (empty page) and -1 (failure)
 * show the list with a toast and hide the loading layout.
 */
package cn.norrorel.app.ui.tweet.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.norrorel.app.util.UiUtils;

import java.util.Date;

final class FavHandler extends Handler
{
    private final FoodFav fav;

    FavHandler( final FoodFav fav )
    {
        this.fav = fav;
    }

    @Override
    public final void handleMessage( final Message m )
    {
        switch ( m.what )
        {
        case 11:
            // 列表有数据
            fav.mergeResult( m.obj, m.arg1, m.arg2 );
            // FavLoadTask asks for pages of 6. arg1 below 6 marks a short page (tag 3 and a toast)
            // and exactly 6 a full one (tag 1); for example, arg1 4 sets tag 3.
            if ( m.arg1 < 6 )
            {
                fav.listView.setTag( 3 );
                fav.adapter.notifyDataSetChanged();

                UiUtils.showToast( fav, "\u6570\u636e\u52a0\u8f7d\u5b8c\u6bd5" );
                fav.showList();
            }
            else if ( m.arg1 == 6 )
            {
                fav.listView.setTag( 1 );
                fav.adapter.notifyDataSetChanged();
                fav.showList();
            }
            // 判断列表是否为空
            if ( fav.adapter.getCount() <= 0 )
            {
                fav.listView.setTag( 4 );
            }
            // 下拉刷新，返回时，滚动到顶部
            if ( m.arg2 == 2 )
            {
                fav.listView.setRefreshTime( new Date().toLocaleString() );
                fav.listView.setSelection( 0 );
            }
            // Both the refresh and load-more indicators are stopped whatever the mode, so neither
            // stays running.
            fav.listView.stopRefresh();
            fav.listView.stopLoadMore();
            break;
        case -0x0B:
        case -1:
            // 列表没有可用数据
            fav.listView.setTag( 1 );
            fav.listView.setVisibility( View.VISIBLE );
            fav.loadingLayout.setVisibility( View.GONE );
            UiUtils.showToast( fav, "\u6ca1\u6709\u53ef\u7528\u6570\u636e" );
            fav.listView.stopRefresh();
            fav.listView.stopLoadMore();
            break;
        }
    }
}
