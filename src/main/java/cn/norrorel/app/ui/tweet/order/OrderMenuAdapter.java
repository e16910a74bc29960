/*
 * An adapter for the Order screen's menu that pairs order.titles with order.icons by position. The
 * count comes from titles, so icons must have at least as many entries, or getView throws for the
 * extra positions.
 */
package cn.norrorel.app.ui.tweet.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norrorel.app.R;

final class OrderMenuAdapter extends BaseAdapter
{
    private final Order order;

    OrderMenuAdapter( final Order order )
    {
        this.order = order;
    }

    @Override
    public final int getCount()
    {
        return order.titles.length;
    }

    @Override
    public final Object getItem( final int pos )
    {
        return order.titles[pos];
    }

    @Override
    public final long getItemId( final int pos )
    {
        return pos;
    }

    @Override
    public final View getView( final int pos, final View convert, final ViewGroup viewgroup )
    {
        OrderMenuHolder holder = null;
        View view = null;
        // A row is inflated, and its OrderMenuHolder stored as the tag, only when no convert view
        // is given; recycled rows reuse the cached views.
        if ( convert == null )
        {
            view = order.getLayoutInflater().inflate( R.layout.ca_order_item, null );
            holder = new OrderMenuHolder( this );
            holder.icon = (ImageView) view.findViewById( R.id.menu_icon );
            holder.text = (TextView) view.findViewById( R.id.menu_text );
            view.setTag( holder );
        }
        else
        {
            view = convert;
            holder = (OrderMenuHolder) view.getTag();
        }
        // The same position indexes both arrays, so titles[pos] and icons[pos] must describe the
        // same menu entry.
        holder.text.setText( order.titles[pos] );
        holder.icon.setImageResource( order.icons[pos] );
        return view;
    }
}
