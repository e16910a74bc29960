/*
 * A list adapter over FoodFav's favList; count and items come straight from that list and the id
 * is the position. Each row shows a Fav's title and its date line passed through
 * CommonUtils.friendlyTime.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norrorel.app.R;
import cn.norrorel.app.model.Fav;
import cn.norrorel.app.util.CommonUtils;

final class FavAdapter extends BaseAdapter
{
    private final FoodFav fav;

    FavAdapter( final FoodFav fav )
    {
        this.fav = fav;
    }

    @Override
    public final int getCount()
    {
        return fav.favList.size();
    }

    @Override
    public final Object getItem( final int pos )
    {
        return fav.favList.get( pos );
    }

    @Override
    public final long getItemId( final int pos )
    {
        return pos;
    }

    @Override
    public final View getView( final int pos, final View convert, final ViewGroup viewgroup )
    {
        FavHolder holder = null;
        View view = null;
        // Rows are recycled: a row is inflated only when no convert view is given, and its
        // FavHolder is stored as the tag so a reused row skips the findViewById lookups.
        if ( convert == null )
        {
            view = fav.getLayoutInflater().inflate( R.layout.ca_food_fav_item, null );
            holder = new FavHolder( this );
            holder.title = (TextView) view.findViewById( R.id.fav_title );
            holder.time = (TextView) view.findViewById( R.id.fav_time );
            view.setTag( holder );
        }
        else
        {
            view = convert;
            holder = (FavHolder) view.getTag();
        }

        // Each item is cast to Fav, so favList must hold only Fav objects or a ClassCastException
        // is thrown here.
        holder.title.setText( ( (Fav) fav.favList.get( pos ) ).getTitle() );
        holder.time.setText( CommonUtils.friendlyTime( ( (Fav) fav.favList.get( pos ) ).getDateLine() ) );

        return view;
    }
}
